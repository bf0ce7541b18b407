/*
 * Imports an xml list in two steps. parse reads the bytes with a SAX handler that collects groups,
 * readers and the strict flag, and it creates the two import targets. apply then writes the groups
 * before the readers and merges each target's summary into the result. apply uses the targets that
 * parse creates, so it needs a successful parse first.
 */
package com.zenravel.libesmartvirtualcard.controller.importer.strategy;

import com.zenravel.libesmartvirtualcard.controller.importer.target.GroupImportTarget;
import com.zenravel.libesmartvirtualcard.controller.importer.target.ReaderImportTarget;
import com.zenravel.libesmartvirtualcard.controller.importer.xml.XmlListParser;
import com.zenravel.libesmartvirtualcard.model.GroupRel;
import com.zenravel.libesmartvirtualcard.model.Reader;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Imports groups (user id, key version, areas, AES keys) and their readers from an ImportList xml
 * document
 */
public class XmlListImportStrategy extends ImportStrategy {

    private List<GroupRel> groups;
    private List<Reader> readers;
    private GroupImportTarget groupImporter;
    private ReaderImportTarget readerImporter;

    public XmlListImportStrategy(byte[] data) {
        this.data = data;
        this.groups = new ArrayList<>();
        this.readers = new ArrayList<>();
    }

    @Override
    boolean parse() {
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        try {
            // external entities are never resolved
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // the handler compares local names
            parserFactory.setNamespaceAware(true);
            SAXParser parser = parserFactory.newSAXParser();
            XmlListParser xmlListParser = new XmlListParser();
            parser.parse(new ByteArrayInputStream(data), xmlListParser);
            groups = xmlListParser.getGroups();
            readers = xmlListParser.getReaders();
            strict = xmlListParser.isStrict();
            groupImporter = new GroupImportTarget(1);
            readerImporter = new ReaderImportTarget();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure ends here with its message kept for the caller, from a malformed
            // document to a parser feature the platform rejects.
            errorMessage = e.getMessage();
            return false;
        }

        return true;
    }

    @Override
    boolean apply() {
        if (!importItems(groupImporter, groups)) {
            // Stops at the first failing target, so readers are not attempted when the groups
            // fail.
            return false;
        }
        this.result.putAll(groupImporter.summarize());

        // A reader failure returns false with the group summary already in result.
        if (!importItems(readerImporter, readers)) {
            return false;
        }
        this.result.putAll(readerImporter.summarize());
        return true;
    }

    @Override
    public boolean hasData() {
        // Null and empty input both count as no data.
        return ((data != null) && (data.length > 0));
    }
}
