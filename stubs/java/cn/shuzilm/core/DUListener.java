// Stand-in for the Shuzilm device-id SDK (not served): the callback that receives the device id.
package cn.shuzilm.core;

public interface DUListener {

    /** Receives the device id (empty when none could be made). */
    void handle(String id);

    /** Base for callers' listeners, as the app subclasses it. */
    abstract class Stub implements DUListener {
    }
}
