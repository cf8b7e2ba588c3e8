package org.ti.clockTreeTool.event;

/**
 * Listens to the whole clock tree: its blocks, signals and registers.
 */
public interface CTTListener extends BlockListener, SignalListener, RegisterListener {
}
