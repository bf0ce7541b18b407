// Stand-in for the com.tlv.parser TLV library (not served): parses BER-TLV through
// com.payneteasy:ber-tlv. Only the members that the library's ReadDataCommand calls.
package com.tlv.parser;

import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvParser;

import java.util.ArrayList;
import java.util.List;

public class TlvParser {

    public Tlvs parse(byte[] buf, int offset, int len) {
        List<Tlv> list = new ArrayList<>();
        for (BerTlv tlv : new BerTlvParser().parse(buf, offset, len).getList()) {
            list.add(new Tlv(tlv));
        }
        return new Tlvs(list);
    }

    public static class Tlvs {
        private final List<Tlv> list;

        Tlvs(List<Tlv> list) {
            this.list = list;
        }

        public List<Tlv> getList() {
            return list;
        }
    }
}
