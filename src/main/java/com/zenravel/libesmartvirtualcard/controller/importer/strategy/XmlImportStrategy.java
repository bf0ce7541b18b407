/*
 * Imports groups from a key document. parse() runs a SAX pass over the raw bytes through
 * XmlKeyParser and builds a GroupImportTarget. apply() then feeds the parsed groups to importItems
 * and copies the target's summary into the result map. The base class execute() calls parse()
 * before apply(), and apply() depends on that order because the target only exists after a
 * successful parse.
 */
package com.zenravel.libesmartvirtualcard.controller.importer.strategy;

import com.zenravel.libesmartvirtualcard.controller.importer.target.GroupImportTarget;
import com.zenravel.libesmartvirtualcard.controller.importer.xml.XmlKeyParser;
import com.zenravel.libesmartvirtualcard.model.GroupRel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Imports groups with their keys from an ImportKey xml document
 */
public class XmlImportStrategy extends ImportStrategy {

    private List<GroupRel> groups;
    private GroupImportTarget importer;

    public XmlImportStrategy(byte[] data) {
        this.data = data;
        this.groups = new ArrayList<>();
    }

    @Override
    boolean parse() {

        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        try {
            // external entities are never resolved
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Namespace awareness makes SAX fill in localName, which XmlKeyParser matches on;
            // without it localName can be empty and no element would be recognized.
            parserFactory.setNamespaceAware(true);
            SAXParser parser = parserFactory.newSAXParser();
            XmlKeyParser xmlKeyParser = new XmlKeyParser();
            InputStream stream = new ByteArrayInputStream(data);
            parser.parse(stream, xmlKeyParser);
            groups = xmlKeyParser.getGroups();
            // Mode 1 finds any stored group and lets unmatched groups be inserted.
            importer = new GroupImportTarget(1);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return false;
        } catch (SAXException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    boolean apply() {

        // Setting strict to false makes importItems skip the canInsert activation check.
        this.strict = false;

        if (importItems(importer, groups)) {
            // summarize import
            this.result.putAll(importer.summarize());
            return true;
        }

        return false;
    }

    @Override
    public boolean hasData() {
        return ((data != null) && (data.length > 0));
    }
}
