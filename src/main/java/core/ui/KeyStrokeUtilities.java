package core.ui;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.KeyStroke;

public class KeyStrokeUtilities {

	/**
	 * Shifted punctuation mapped to the unshifted key that produces it on a US layout, plus the
	 * shift modifier. Read only by getKeyStrokeFor.
	 */
	private final static HashMap<Character, KeyStroke> CHAR_TO_KEYSTROKE;
	private final static HashMap<Character, Integer> CHAR_TO_KEYCODE;

	static {
		CHAR_TO_KEYSTROKE = new HashMap<Character, KeyStroke>(25);
		CHAR_TO_KEYSTROKE.put('~', KeyStroke.getKeyStroke("shift released BACK_QUOTE"));
		CHAR_TO_KEYSTROKE.put('!', KeyStroke.getKeyStroke("shift released 1"));
		CHAR_TO_KEYSTROKE.put('@', KeyStroke.getKeyStroke("shift released 2"));
		CHAR_TO_KEYSTROKE.put('#', KeyStroke.getKeyStroke("shift released 3"));
		CHAR_TO_KEYSTROKE.put('$', KeyStroke.getKeyStroke("shift released 4"));
		CHAR_TO_KEYSTROKE.put('%', KeyStroke.getKeyStroke("shift released 5"));
		CHAR_TO_KEYSTROKE.put('^', KeyStroke.getKeyStroke("shift released 6"));
		CHAR_TO_KEYSTROKE.put('&', KeyStroke.getKeyStroke("shift released 7"));
		CHAR_TO_KEYSTROKE.put('*', KeyStroke.getKeyStroke("shift released 8"));
		CHAR_TO_KEYSTROKE.put('(', KeyStroke.getKeyStroke("shift released 9"));
		CHAR_TO_KEYSTROKE.put(')', KeyStroke.getKeyStroke("shift released 0"));
		CHAR_TO_KEYSTROKE.put('_', KeyStroke.getKeyStroke("shift released MINUS"));
		CHAR_TO_KEYSTROKE.put('+', KeyStroke.getKeyStroke("shift released EQUALS"));
		CHAR_TO_KEYSTROKE.put('{', KeyStroke.getKeyStroke("shift released OPEN_BRACKET"));
		CHAR_TO_KEYSTROKE.put('}', KeyStroke.getKeyStroke("shift released CLOSE_BRACKET"));
		CHAR_TO_KEYSTROKE.put('|', KeyStroke.getKeyStroke("shift released BACK_SLASH"));
		CHAR_TO_KEYSTROKE.put(':', KeyStroke.getKeyStroke("shift released SEMICOLON"));
		CHAR_TO_KEYSTROKE.put('"', KeyStroke.getKeyStroke("shift released QUOTE"));
		CHAR_TO_KEYSTROKE.put('<', KeyStroke.getKeyStroke("shift released COMMA"));
		CHAR_TO_KEYSTROKE.put('>', KeyStroke.getKeyStroke("shift released PERIOD"));
		CHAR_TO_KEYSTROKE.put('?', KeyStroke.getKeyStroke("shift released SLASH"));

		// Key codes read by getVirtualKeyFor for the same characters. Most entries are the
		// dedicated VK_ codes for the symbol rather than the base key used in CHAR_TO_KEYSTROKE,
		// so the two tables do not line up one to one.
		CHAR_TO_KEYCODE = new HashMap<Character, Integer>(25);
		CHAR_TO_KEYCODE.put('~', KeyEvent.VK_BACK_QUOTE); // 192
		CHAR_TO_KEYCODE.put('!', KeyEvent.VK_EXCLAMATION_MARK); // 517
		CHAR_TO_KEYCODE.put('@', KeyEvent.VK_AT); // 512
		CHAR_TO_KEYCODE.put('#', KeyEvent.VK_NUMBER_SIGN); // 520
		CHAR_TO_KEYCODE.put('$', KeyEvent.VK_DOLLAR); // 515
		CHAR_TO_KEYCODE.put('%', KeyEvent.VK_5); // 53
		CHAR_TO_KEYCODE.put('^', KeyEvent.VK_CIRCUMFLEX); // 514
		CHAR_TO_KEYCODE.put('&', KeyEvent.VK_AMPERSAND); // 150
		CHAR_TO_KEYCODE.put('*', KeyEvent.VK_ASTERISK); // 151
		CHAR_TO_KEYCODE.put('(', KeyEvent.VK_LEFT_PARENTHESIS); // 519
		CHAR_TO_KEYCODE.put(')', KeyEvent.VK_RIGHT_PARENTHESIS); // 522
		CHAR_TO_KEYCODE.put('_', KeyEvent.VK_UNDERSCORE); // 523
		CHAR_TO_KEYCODE.put('+', KeyEvent.VK_PLUS); // 521
		CHAR_TO_KEYCODE.put('{', KeyEvent.VK_OPEN_BRACKET); // 91
		CHAR_TO_KEYCODE.put('}', KeyEvent.VK_CLOSE_BRACKET); // 93
		CHAR_TO_KEYCODE.put('|', KeyEvent.VK_BACK_SLASH); // 92
		CHAR_TO_KEYCODE.put(':', KeyEvent.VK_COLON); // 513
		CHAR_TO_KEYCODE.put('"', KeyEvent.VK_QUOTE); // 222
		CHAR_TO_KEYCODE.put('<', KeyEvent.VK_LESS); // 153
		CHAR_TO_KEYCODE.put('>', KeyEvent.VK_GREATER); // 160
		CHAR_TO_KEYCODE.put('?', KeyEvent.VK_SLASH); // 47
	}

	/**
	 * Converts each character into one KeyGroup: modifier key codes first (Alt, AltGr, Ctrl, Meta,
	 * Shift in that order), then the base key, so a replayer can press them in list order. A
	 * character with no stroke gets no modifiers, and its base key is -1.
	 */
	public static List<KeyGroup> toKeyCodes(String text) {
		List<KeyGroup> codes = new ArrayList<KeyGroup>();
		for (char c : text.toCharArray()) {
			KeyGroup kg = new KeyGroup();
			KeyStroke ks = getKeyStrokeFor(c);
			// The is*Down helpers return false for a null stroke, so characters that
			// getKeyStrokeFor does not map do not throw here.
			if (KeyStrokeUtilities.isAltDown(ks)) {
				kg.add(KeyEvent.VK_ALT);
			}
			if (KeyStrokeUtilities.isAltGraphDown(ks)) {
				kg.add(KeyEvent.VK_ALT_GRAPH);
			}
			if (KeyStrokeUtilities.isCtrlDown(ks)) {
				kg.add(KeyEvent.VK_CONTROL);
			}
			if (KeyStrokeUtilities.isMetaDown(ks)) {
				kg.add(KeyEvent.VK_META);
			}
			if (KeyStrokeUtilities.isShiftDown(ks)) {
				kg.add(KeyEvent.VK_SHIFT);
			}
			// Uppercase letters still get VK_A..VK_Z here because getVirtualKeyFor lowercases
			// first; the Shift added above supplies the case.
			kg.add(getVirtualKeyFor(c));
			codes.add(kg);
		}
		return codes;
	}

	/**
	 * Return the KeyStroke for a character
	 * 
	 * @param value the character
	 * 
	 * @return the KeyStroke
	 */
	public static KeyStroke getKeyStrokeFor(char value) {
		// Returns null for any character not listed, including non-ASCII letters and '\r'; callers
		// must accept null.
		KeyStroke ks = null;
		switch (value) {
		// Uppercase letters are built from the "shift typed x" string form so the stroke carries
		// the shift modifier that toKeyCodes turns into VK_SHIFT.
		case 'A':
			ks = KeyStroke.getKeyStroke("shift typed a");
			break;
		case 'B':
			ks = KeyStroke.getKeyStroke("shift typed b");
			break;
		case 'C':
			ks = KeyStroke.getKeyStroke("shift typed c");
			break;
		case 'D':
			ks = KeyStroke.getKeyStroke("shift typed d");
			break;
		case 'E':
			ks = KeyStroke.getKeyStroke("shift typed e");
			break;
		case 'F':
			ks = KeyStroke.getKeyStroke("shift typed f");
			break;
		case 'G':
			ks = KeyStroke.getKeyStroke("shift typed g");
			break;
		case 'H':
			ks = KeyStroke.getKeyStroke("shift typed h");
			break;
		case 'I':
			ks = KeyStroke.getKeyStroke("shift typed i");
			break;
		case 'J':
			ks = KeyStroke.getKeyStroke("shift typed j");
			break;
		case 'K':
			ks = KeyStroke.getKeyStroke("shift typed k");
			break;
		case 'L':
			ks = KeyStroke.getKeyStroke("shift typed l");
			break;
		case 'M':
			ks = KeyStroke.getKeyStroke("shift typed m");
			break;
		case 'N':
			ks = KeyStroke.getKeyStroke("shift typed n");
			break;
		case 'O':
			ks = KeyStroke.getKeyStroke("shift typed o");
			break;
		case 'P':
			ks = KeyStroke.getKeyStroke("shift typed p");
			break;
		case 'Q':
			ks = KeyStroke.getKeyStroke("shift typed q");
			break;
		case 'R':
			ks = KeyStroke.getKeyStroke("shift typed r");
			break;
		case 'S':
			ks = KeyStroke.getKeyStroke("shift typed s");
			break;
		case 'T':
			ks = KeyStroke.getKeyStroke("shift typed t");
			break;
		case 'U':
			ks = KeyStroke.getKeyStroke("shift typed u");
			break;
		case 'V':
			ks = KeyStroke.getKeyStroke("shift typed v");
			break;
		case 'W':
			ks = KeyStroke.getKeyStroke("shift typed w");
			break;
		case 'X':
			ks = KeyStroke.getKeyStroke("shift typed x");
			break;
		case 'Y':
			ks = KeyStroke.getKeyStroke("shift typed y");
			break;
		case 'Z':
			ks = KeyStroke.getKeyStroke("shift typed z");
			break;
		case 'a':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_A, 0);
			break;
		case 'b':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_B, 0);
			break;
		case 'c':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_C, 0);
			break;
		case 'd':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_D, 0);
			break;
		case 'e':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_E, 0);
			break;
		case 'f':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_F, 0);
			break;
		case 'g':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_G, 0);
			break;
		case 'h':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_H, 0);
			break;
		case 'i':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_I, 0);
			break;
		case 'j':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_J, 0);
			break;
		case 'k':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_K, 0);
			break;
		case 'l':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_L, 0);
			break;
		case 'm':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_M, 0);
			break;
		case 'n':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0);
			break;
		case 'o':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_O, 0);
			break;
		case 'p':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_P, 0);
			break;
		case 'q':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_Q, 0);
			break;
		case 'r':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_R, 0);
			break;
		case 's':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0);
			break;
		case 't':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_T, 0);
			break;
		case 'u':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_U, 0);
			break;
		case 'v':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_V, 0);
			break;
		case 'w':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_W, 0);
			break;
		case 'x':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_X, 0);
			break;
		case 'y':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_Y, 0);
			break;
		case 'z':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_Z, 0);
			break;
		case ' ':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0);
			break;
		case '`':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_QUOTE, 0);
			break;
		case '!':
		case '@':
		case '#':
		case '$':
		case '%':
		case '^':
		case '&':
		case '*':
		case '(':
		case ')':
		case '_':
		case '+':
		case '{':
		case '}':
		case '|':
		case ':':
		case '"':
		case '<':
		case '>':
		case '?':
		case '~':
			// Every case listed here must also be a key of CHAR_TO_KEYSTROKE, or the result is
			// null.
			ks = CHAR_TO_KEYSTROKE.get(value);
			break;
		case '1':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_1, 0);
			break;
		case '2':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_2, 0);
			break;
		case '3':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_3, 0);
			break;
		case '4':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_4, 0);
			break;
		case '5':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_5, 0);
			break;
		case '6':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_6, 0);
			break;
		case '7':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_7, 0);
			break;
		case '8':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_8, 0);
			break;
		case '9':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_9, 0);
			break;
		case '0':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_0, 0);
			break;
		case '-':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, 0);
			break;
		case '=':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, 0);
			break;
		case '[':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_OPEN_BRACKET, 0);
			break;
		case ']':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET, 0);
			break;
		case '\\':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH, 0);
			break;
		case ';':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_SEMICOLON, 0);
			break;
		case '\'':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_QUOTE, 0);
			break;
		case ',':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, 0);
			break;
		case '.':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, 0);
			break;
		case '/':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, 0);
			break;
		case '\n':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
			break;
		case '\t':
			ks = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
			break;
		}
		return ks;
	}

	/**
	 * Returns -1 for characters it does not map. Letters are matched case-insensitively, so 'A'
	 * and 'a' both give VK_A.
	 */
	public static int getVirtualKeyFor(char value) {
		int keyCode = -1;
		switch (Character.toLowerCase(value)) {
		case 'a':
			keyCode = KeyEvent.VK_A;
			break;
		case 'b':
			keyCode = KeyEvent.VK_B;
			break;
		case 'c':
			keyCode = KeyEvent.VK_C;
			break;
		case 'd':
			keyCode = KeyEvent.VK_D;
			break;
		case 'e':
			keyCode = KeyEvent.VK_E;
			break;
		case 'f':
			keyCode = KeyEvent.VK_F;
			break;
		case 'g':
			keyCode = KeyEvent.VK_G;
			break;
		case 'h':
			keyCode = KeyEvent.VK_H;
			break;
		case 'i':
			keyCode = KeyEvent.VK_I;
			break;
		case 'j':
			keyCode = KeyEvent.VK_J;
			break;
		case 'k':
			keyCode = KeyEvent.VK_K;
			break;
		case 'l':
			keyCode = KeyEvent.VK_L;
			break;
		case 'm':
			keyCode = KeyEvent.VK_M;
			break;
		case 'n':
			keyCode = KeyEvent.VK_N;
			break;
		case 'o':
			keyCode = KeyEvent.VK_O;
			break;
		case 'p':
			keyCode = KeyEvent.VK_P;
			break;
		case 'q':
			keyCode = KeyEvent.VK_Q;
			break;
		case 'r':
			keyCode = KeyEvent.VK_R;
			break;
		case 's':
			keyCode = KeyEvent.VK_S;
			break;
		case 't':
			keyCode = KeyEvent.VK_T;
			break;
		case 'u':
			keyCode = KeyEvent.VK_U;
			break;
		case 'v':
			keyCode = KeyEvent.VK_V;
			break;
		case 'w':
			keyCode = KeyEvent.VK_W;
			break;
		case 'x':
			keyCode = KeyEvent.VK_X;
			break;
		case 'y':
			keyCode = KeyEvent.VK_Y;
			break;
		case 'z':
			keyCode = KeyEvent.VK_Z;
			break;
		case ' ':
			keyCode = KeyEvent.VK_SPACE;
			break;
		case '`':
			keyCode = KeyEvent.VK_BACK_QUOTE;
			break;
		case '!':
		case '@':
		case '#':
		case '$':
		case '%':
		case '^':
		case '&':
		case '*':
		case '(':
		case ')':
		case '_':
		case '+':
		case '{':
		case '}':
		case '|':
		case ':':
		case '"':
		case '<':
		case '>':
		case '?':
		case '~':
			// Matches on the original value, not the lowercased one; these symbols have no case,
			// so both are the same. Every case listed here must also be a key of CHAR_TO_KEYCODE:
			// a missing key makes the unboxing of a null Integer throw NullPointerException.
			keyCode = CHAR_TO_KEYCODE.get(value);
			break;
		case '1':
			keyCode = KeyEvent.VK_1;
			break;
		case '2':
			keyCode = KeyEvent.VK_2;
			break;
		case '3':
			keyCode = KeyEvent.VK_3;
			break;
		case '4':
			keyCode = KeyEvent.VK_4;
			break;
		case '5':
			keyCode = KeyEvent.VK_5;
			break;
		case '6':
			keyCode = KeyEvent.VK_6;
			break;
		case '7':
			keyCode = KeyEvent.VK_7;
			break;
		case '8':
			keyCode = KeyEvent.VK_8;
			break;
		case '9':
			keyCode = KeyEvent.VK_9;
			break;
		case '0':
			keyCode = KeyEvent.VK_0;
			break;
		case '-':
			keyCode = KeyEvent.VK_MINUS;
			break;
		case '=':
			keyCode = KeyEvent.VK_EQUALS;
			break;
		case '[':
			keyCode = KeyEvent.VK_OPEN_BRACKET;
			break;
		case ']':
			keyCode = KeyEvent.VK_CLOSE_BRACKET;
			break;
		case '\\':
			keyCode = KeyEvent.VK_BACK_SLASH;
			break;
		case ';':
			keyCode = KeyEvent.VK_SEMICOLON;
			break;
		case '\'':
			keyCode = KeyEvent.VK_QUOTE;
			break;
		case ',':
			keyCode = KeyEvent.VK_COMMA;
			break;
		case '.':
			keyCode = KeyEvent.VK_PERIOD;
			break;
		case '/':
			keyCode = KeyEvent.VK_SLASH;
			break;
		case '\n':
			keyCode = KeyEvent.VK_ENTER;
			break;
		case '\t':
			keyCode = KeyEvent.VK_TAB;
			break;
		}
		return keyCode;
	}

	public static String parse(String[] lstKeyStrokes) {
		StringBuilder sb = new StringBuilder(1024);
		for (String ks : lstKeyStrokes) {
			sb.append(ks).append("\u00FF");
		}
		return sb.toString();
	}

	/**
	 * Reverses parse(String[]). Null input gives an empty array. Empty or whitespace-only pieces
	 * are dropped, which also removes the empty piece left by the trailing separator.
	 */
	public static String[] parse(String text) {
		String[] elements = new String[0];
		if (text != null) {
			elements = text.split("\u00FF");

			ArrayList<String> lstElements = new ArrayList<String>(elements.length);
			for (String value : elements) {
				if (value != null && value.trim().length() > 0) {
					lstElements.add(value);
				}
			}
			lstElements.trimToSize();
			elements = lstElements.toArray(new String[lstElements.size()]);
		}
		return elements;
	}

	/**
	 * These helpers test the old-style *_MASK modifier bits and return false for a null stroke.
	 */
	public static boolean isAltGraphDown(final KeyStroke ks) {
		return ks != null ? (ks.getModifiers() & InputEvent.ALT_GRAPH_MASK) != 0 : false;
	}

	public static boolean isShiftDown(final KeyStroke ks) {
		return ks != null ? (ks.getModifiers() & InputEvent.SHIFT_MASK) != 0 : false;
	}

	public static boolean isAltDown(final KeyStroke ks) {
		return ks != null ? (ks.getModifiers() & InputEvent.ALT_MASK) != 0 : false;
	}

	public static boolean isMetaDown(final KeyStroke ks) {
		return ks != null ? (ks.getModifiers() & InputEvent.META_MASK) != 0 : false;
	}

	public static boolean isCtrlDown(final KeyStroke ks) {
		return ks != null ? (ks.getModifiers() & InputEvent.CTRL_MASK) != 0 : false;
	}

	/**
	 * True if any bit of code is set in the stroke's modifiers, so a combined mask matches when
	 * just one of its bits is set.
	 */
	public static boolean hasModifier(final KeyStroke ks, final int code) {
		return ks != null ? (ks.getModifiers() & code) != 0 : false;
	}

	/**
	 * Text starting with ";pt;" is returned without that four-character prefix and is never parsed
	 * as a stroke. Other text that KeyStroke.getKeyStroke cannot parse is returned unchanged. A
	 * null text throws NullPointerException.
	 */
	public static String toSimpleText(String text) {
		String simpleText = text;
		if (!text.startsWith(";pt;")) {
			KeyStroke ks = KeyStroke.getKeyStroke(text);
			if (ks != null) {
				simpleText = toSimpleText(ks);
			}
		}
		else {
			simpleText = text.substring(4);
		}
		return simpleText;
	}

	/**
	 * Tests the *_DOWN_MASK bits rather than the *_MASK bits used by the is*Down helpers. The
	 * modifier prefix order is fixed at Shift, Ctrl, Meta, Alt, Alt-Graph, then the key text, for
	 * example "Shift+Ctrl+A". A null stroke throws.
	 */
	public static String toSimpleText(KeyStroke ks) {
		int modifiers = ks.getModifiers();
		int code = ks.getKeyCode();
		String text = KeyEvent.getKeyText(code);
		StringBuilder sb = new StringBuilder();
		if ((modifiers & InputEvent.SHIFT_DOWN_MASK) != 0) {
			sb.append("Shift+");
		}
		if ((modifiers & InputEvent.CTRL_DOWN_MASK) != 0) {
			sb.append("Ctrl+");
		}
		if ((modifiers & InputEvent.META_DOWN_MASK) != 0) {
			sb.append("Meta+");
		}
		if ((modifiers & InputEvent.ALT_DOWN_MASK) != 0) {
			sb.append("Alt+");
		}
		if ((modifiers & InputEvent.ALT_GRAPH_DOWN_MASK) != 0) {
			sb.append("Alt-Graph+");
		}
		sb.append(text);
		return sb.toString();
	}

	/**
	 * Ordered key codes for one character: modifiers first, then the base key.
	 */
	public static class KeyGroup {

		private List<Integer> keyCodes = new ArrayList<Integer>(5);

		public void add(int keyCode) {
			keyCodes.add(keyCode);
		}

		/**
		 * Read-only view backed by the group's list; later add calls are visible through it.
		 */
		public List<Integer> getKeyCodes() {
			return Collections.unmodifiableList(keyCodes);
		}

	}

}
