/*
 * Callback contract: execute gets a LineInfo to act on; onExecuteEnd signals completion.
 */
package com.valnero.animation;

import com.valnero.animation.data.LineInfo;

public interface IExecutor {

    void execute(LineInfo lineInfo);

    void onExecuteEnd();
}
