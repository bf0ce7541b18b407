/*
 * A SAX handler that turns an ImportKey document into a list of GroupRel records. startElement
 * creates a group for each Group element and reads its attributes, and characters collects text.
 * endElement decodes the text of each Key element into the current group's key data and appends
 * the finished group when Group closes. The root ImportKey element must come first, because it
 * creates the list and captures the version stamped on every group.
 */
package com.zenravel.libesmartvirtualcard.controller.importer.xml;

import android.util.Base64;

import com.zenravel.libesmartvirtualcard.model.GroupRel;

import java.util.ArrayList;
import java.util.Arrays;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlKeyParser extends DefaultHandler {

    private StringBuilder stringBuilder;
    private ArrayList<GroupRel> groups;
    private GroupRel currentGroup;
    private String version;

    public ArrayList<GroupRel> getGroups() {
        // Null until an ImportKey element has started.
        return this.groups;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // Text is appended across all elements; only the start of a Key element resets the buffer,
        // so the decoded key holds just that element's text.
        stringBuilder.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);

        if (localName.equals("ImportKey")) {
            // end processing
            return;
        }

        if (localName.equals("Group")) {
            groups.add(currentGroup);
            return;
        }

        if (localName.equals("Key")) {
            byte[] key = stringBuilder.toString().getBytes();
            currentGroup.setKeyData(Base64.decode(key, Base64.NO_PADDING));
            return;
        }
    }

    @Override
    public void error(SAXParseException e) throws SAXException {
        super.error(e);
        e.printStackTrace();
    }

    @Override
    public void fatalError(SAXParseException e) throws SAXException {
        super.fatalError(e);
        e.printStackTrace();
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        stringBuilder = new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);

        if (localName.equals("ImportKey")) {
            version = attributes.getValue("version");
            groups = new ArrayList<GroupRel>();
            return;
        }

        if (localName.equals("Group")) {

            currentGroup = new GroupRel();
            currentGroup.setExchangeVersion(this.version); // version

            // pad group identifier to 20 chars with trailing zeroes
            final int groupIdLen = 20;
            char[] input = new char[groupIdLen];
            Arrays.fill(input,'0');
            String rawGroupId = attributes.getValue("identifier");
            // Copies the identifier over the leading characters of a 20-character buffer of zeros,
            // then upper-cases it: ab12 becomes AB120000000000000000. A missing identifier, or one
            // longer than 20 characters, throws, which fails the whole parse.
            rawGroupId.getChars(0, rawGroupId.length(), input, 0);
            String groupId = String.valueOf(input).toUpperCase();

            currentGroup.setGroupId(groupId); // identifier
            currentGroup.setGroupName(attributes.getValue("name")); // name
            currentGroup.setAdminEmail(attributes.getValue("email")); // email
            currentGroup.setAdminPhone(attributes.getValue("phone")); // phone
            return;
        }

        if (localName.equals("Key")) {
            stringBuilder.setLength(0);
            // length
            int length = Integer.parseInt(attributes.getValue("length"), 10);
            // keyId
            switch (length) {
                // Only 1024 and 2048 set a key id (12 and 10 respectively); any other length
                // leaves the group's key id as it was.
                case 1024:
                    currentGroup.setKeyId(12);
                    break;
                case 2048:
                    currentGroup.setKeyId(10);
                    break;
                default:
                    // ERROR isn't supported key length
                    return;
            }
            return;
        }
    }

    @Override
    public void warning(SAXParseException e) throws SAXException {
        super.warning(e);
        e.printStackTrace();
    }
}
