// Stand-in for the com.tlv.parser TLV library (not served): one parsed TLV, handing on to
// com.payneteasy:ber-tlv. Only the members that the library's ReadDataCommand calls.
package com.tlv.parser;

import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;

public class Tlv {
    private final BerTlv tlv;

    Tlv(BerTlv tlv) {
        this.tlv = tlv;
    }

    public BerTag getTag() {
        return tlv.getTag();
    }

    public byte[] getValue() {
        return tlv.getBytesValue();
    }
}
