package com.qihoo.livecloud.hc;

import com.qihoo.livecloud.gp.recorder.GPTexture2dProgram;

/**
 * Stand-in for the live-cloud SDK's renderer part: the beauty camera's shader program, the same as
 * the plain one. No shader is compiled.
 */
public class HCTexture2dProgram extends GPTexture2dProgram {
    public HCTexture2dProgram(ProgramType programType) {
        super(programType);
    }
}
