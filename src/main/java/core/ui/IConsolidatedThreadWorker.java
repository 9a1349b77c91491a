/*
 * A single callback for work that the implementor runs in one consolidated step.
 */
package core.ui;

public interface IConsolidatedThreadWorker
{
    void doConsolidatedWork();
}
