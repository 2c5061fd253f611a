package com.mopub.mraid;

class g_2 implements MraidNativeCommandHandler.c_2 {
    final MraidBridge b;
    final MraidJavascriptCommand a;

    g_2(MraidBridge mraidBridge, MraidJavascriptCommand mraidJavascriptCommand) {
        this.b = mraidBridge;
        this.a = mraidJavascriptCommand;
    }

    @Override
    public void onFailure(j exception) {
        // The failure is reported together with the command that raised it.
        MraidBridge.access$6800(this.b, this.a, exception.getMessage());
    }
}
