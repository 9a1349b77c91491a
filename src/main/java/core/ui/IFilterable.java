/*
 * A test that decides whether a given object of type O is included.
 */
package core.ui;

public interface IFilterable<O>
{
    public boolean include(O object);
}
