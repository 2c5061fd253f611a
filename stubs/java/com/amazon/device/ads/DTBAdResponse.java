// Stand-in for Amazon APS's bid response: the keywords for the MoPub banner request, naming the requested slots and sizes.
package com.amazon.device.ads;

import java.util.List;

public class DTBAdResponse {

    private final List<DTBAdSize> sizes;

    DTBAdResponse(List<DTBAdSize> sizes) {
        this.sizes = sizes;
    }

    public String getMoPubKeywords() {
        StringBuilder keywords = new StringBuilder();
        for (DTBAdSize size : sizes) {
            if (keywords.length() > 0) {
                keywords.append(',');
            }
            keywords.append("amzn_slot:").append(size.getSlotUUID())
                    .append(",amzn_size:").append(size.getWidth()).append('x').append(size.getHeight());
        }
        return keywords.toString();
    }
}
