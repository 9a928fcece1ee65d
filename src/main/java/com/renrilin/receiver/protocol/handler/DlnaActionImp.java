/*
 * Empty NativeDlna.IAction implementation that declares no members of its own.
 */
package com.renrilin.receiver.protocol.handler;

import com.renrilin.receiver.protocol.core.NativeDlna;

public class DlnaActionImp implements NativeDlna.IAction {
}
