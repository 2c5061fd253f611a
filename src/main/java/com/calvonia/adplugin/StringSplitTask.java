package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class StringSplitTask implements Runnable {

    final String input;

    StringSplitTask(String input) {
        this.input = input;
    }

    @Override
    public void run() {

        try {
            if(AdPlugIn.savedCfgTwo.isEmpty()){
                String[] array = input.split(ConfigStrings.decode("AAAAAWM="));
                AdManager.getInstance().setInterstitialUnitIds(array);
            } else {
                String[] array = AdPlugIn.savedCfgTwo.split(ConfigStrings.decode("AAAAAWM="));
                AdManager.getInstance().setInterstitialUnitIds(array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
