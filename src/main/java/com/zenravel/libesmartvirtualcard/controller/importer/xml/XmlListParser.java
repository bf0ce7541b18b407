/*
 * A SAX handler that reads an ImportList document into lists of groups and readers. The root
 * ImportList element sets the version and strict flag and creates both lists. Each Group element
 * builds a GroupRel from its attributes, and each Reader element builds a Reader tied to the most
 * recently started group. Each AesKey element sets a BLE or NFC key on the current group, and
 * endElement appends the finished group or reader when its element closes.
 */
package com.zenravel.libesmartvirtualcard.controller.importer.xml;

import com.zenravel.libesmartvirtualcard.model.GroupRel;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.util.HexUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlListParser extends DefaultHandler {

    private StringBuilder stringBuilder;
    private String version;
    private boolean strict;
    private ArrayList<Reader> readers;
    private ArrayList<GroupRel> groups;
    private GroupRel currentGroup;
    private Reader currentReader;

    public boolean isStrict() { return strict; }
    public ArrayList<Reader> getReaders() { return readers; }
    /**
     * Both lists are null until an ImportList element has started.
     */
    public ArrayList<GroupRel> getGroups() { return groups; }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        stringBuilder.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);

        if (localName.equals("ImportList")) {
            // end processing
            return;
        }

        if (localName.equals("Group")) {
            groups.add(currentGroup);
            return;
        }

        if (localName.equals("Reader")) {
            readers.add(currentReader);
            return;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        stringBuilder = new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);

        if (localName.equals("ImportList")) {
            version = attributes.getValue("version");
            String attrStrict = attributes.getValue("strict");
            // Absent means false, and when present only the exact value 0 means false; any other
            // value, such as 1 or no, makes it true.
            strict = (attrStrict != null) ? !"0".equals(attributes.getValue("strict")) : false;
            groups = new ArrayList<GroupRel>();
            readers = new ArrayList<Reader>();
            return;
        }

        if (localName.equals("Group")) {

            currentGroup = new GroupRel();

            // pad group identifier to 20 chars with trailing zeroes
            final int groupIdLen = 20;
            char[] input = new char[groupIdLen];
            Arrays.fill(input,'0');
            String rawGroupId = attributes.getValue("identifier");
            // Uses the same 20-character zero padding as the key import: ab12 becomes
            // AB120000000000000000, and a missing or longer identifier throws.
            rawGroupId.getChars(0, rawGroupId.length(), input, 0);
            String groupId = String.valueOf(input).toUpperCase();

            currentGroup.setExchangeVersion(this.version); // version
            currentGroup.setGroupId(groupId); // identifier
            currentGroup.setGroupName(attributes.getValue("name")); // name
            currentGroup.setUserId(HexUtils.hexToBytes(attributes.getValue("userId"))); // userId
            // defaultTapArea and defaultNotificationArea are required decimal numbers, since a
            // missing value throws NumberFormatException. Values of zero or less leave the group's
            // defaults unset, and positive values keep only their low 8 bits, so 300 is stored as
            // 44.
            int defTapArea = Integer.parseInt(attributes.getValue("defaultTapArea"), 10);
            if (defTapArea > 0) { currentGroup.setDefTapArea((byte)(defTapArea & 0xff)); }
            int defNotificationArea = Integer.parseInt(attributes.getValue("defaultNotificationArea"), 10);
            if (defNotificationArea > 0) { currentGroup.setDefNotificationArea((byte)(defNotificationArea & 0xff)); }
            currentGroup.setAdminEmail(attributes.getValue("email")); // email
            currentGroup.setAdminPhone(attributes.getValue("phone")); // phone
            currentGroup.setKeyVersion(HexUtils.hexToBytes(attributes.getValue("keyVersion"))); // keyVersion
            // expire
            String expire = attributes.getValue("expire");
            if (expire != null)
                currentGroup.setExpire(Integer.parseInt(expire));
            currentGroup.setActivationId(attributes.getValue("activationID"));
            return;
        }

        if (localName.equals("Reader")) {
            currentReader = new Reader();
            currentReader.setName(attributes.getValue("identifier"));
            currentReader.setDescription(attributes.getValue("name"));
            // Reader areas are masked to 8 bits without a sign check: 257 becomes 1, and -1
            // becomes byte -1.
            currentReader.setTapArea((byte)(Integer.parseInt(attributes.getValue("tapArea"), 10) & 0xff));
            currentReader.setNotificationArea((byte)(Integer.parseInt(attributes.getValue("notificationArea"), 10) & 0xff));

            // Only the exact upper-case value YES turns these flags on; yes or a missing attribute
            // gives false.
            currentReader.setAutoOpen("YES".equals(attributes.getValue("autoTalk")));
            currentReader.setManualOpen("YES".equals(attributes.getValue("manualTalk")));
            // A Reader must follow some Group element; it takes the group id of the latest one
            // started, even after that Group has closed.
            currentReader.setGroupId(this.currentGroup.getGroupId());
            return;
        }

        if (localName.equals("AesKey")) {
            String target = attributes.getValue("target");
            String value = attributes.getValue("value");
            // Targets other than BLE and NFC are ignored, and the key goes to whichever group
            // started last.
            if ("BLE".equals(target))
                currentGroup.setAesBleKeyData(HexUtils.hexToBytes(value));
            else if ("NFC".equals(target))
                currentGroup.setAesNfcKeyData(HexUtils.hexToBytes(value));

            return;
        }
    }
}
