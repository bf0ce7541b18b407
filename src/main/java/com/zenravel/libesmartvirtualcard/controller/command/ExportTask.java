/*
 * Exports the key data of the group tied to a reader. doWork starts InstallManager with this task
 * as listener, and onIniLoaded picks an exporter by the group's exchange version. Version 3.0
 * output is wrapped in a small XML document, and EXPORT_RESULT is broadcast with the result bytes.
 * The broadcast goes out on every path that returns normally, with an empty array when the ini is
 * null, the version is unknown or the exporter returns null.
 */
package com.zenravel.libesmartvirtualcard.controller.command;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.install.IniListener;
import com.zenravel.libesmartvirtualcard.controller.install.InstallManager;
import com.zenravel.libesmartvirtualcard.controller.install.KeyExporter;
import com.zenravel.libesmartvirtualcard.controller.install.MimeExporter;
import com.zenravel.libesmartvirtualcard.controller.manager.GroupManager;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.GroupRel;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.ini4j.Ini;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ExportTask extends LibTask implements IniListener {

    private String readerId;
    private String pin;

    public ExportTask(String readerId, String pin) {
        this.readerId = readerId;
        this.pin = pin;
    }

    @Override
    public void onIniLoaded(Ini ini) {
        byte[] exportData = null;
        byte[] rawData = null;
        Intent broadcastIntent = new Intent(IntentActions.EXPORT_RESULT);
        if (ini != null) {

            GroupRel group = ManagerRegistry.get(GroupManager.class).getGroup(readerId);

            if ("1.0".equals(group.getExchangeVersion())) {
                // Version 1.0 uses KeyExporter without the PIN; versions 2.0 and 3.0 both go
                // through MimeExporter with the PIN.
                exportData = KeyExporter.export(group, ini);
            } else if ("2.0".equals(group.getExchangeVersion())) {
                exportData = MimeExporter.exportMime(group, ini, pin);
            } else if ("3.0".equals(group.getExchangeVersion())) {
                rawData = MimeExporter.exportMime(group, ini, pin);
                if(rawData != null) {
                    // Byte 4 is shifted into the letter range, so 1 becomes 'A' and 2 becomes 'B'.
                    // The output must have at least five bytes. Because rawData is changed in
                    // place, the RAW_EXPORT_DATA extra also carries the shifted byte.
                    rawData[4] = (byte) ((rawData[4] + 'A') - 1);

                    DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder docBuilder = null;
                    try {
                        docBuilder = docFactory.newDocumentBuilder();
                        Document doc = docBuilder.newDocument();
                        // Root element R, with attribute v set to 1.0, holds child G, whose v
                        // attribute is the first ten characters of the group id, and child D,
                        // whose text is the export bytes.
                        Element rootElement = doc.createElement("R");
                        doc.appendChild(rootElement);
                        rootElement.setAttribute("v", "1.0");

                        Element groupEl = doc.createElement("G");
                        // A group id shorter than ten characters throws
                        // StringIndexOutOfBoundsException. The catch below does not cover it, so
                        // it leaves onIniLoaded before any broadcast.
                        groupEl.setAttribute("v", group.getGroupId().substring(0, 10));
                        rootElement.appendChild(groupEl);

                        Element dataEl = doc.createElement("D");
                        // The bytes are turned to text here and back to bytes below, using the
                        // platform default charset both times.
                        dataEl.setTextContent(new String(rawData));
                        rootElement.appendChild(dataEl);

                        StringWriter writer = new StringWriter();
                        StreamResult result = new StreamResult(writer);

                        TransformerFactory transformerFactory = TransformerFactory.newInstance();
                        Transformer transformer = transformerFactory.newTransformer();
                        transformer.setOutputProperty(OutputKeys.INDENT, "no");
                        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
                        DOMSource source = new DOMSource(doc);
                        transformer.transform(source, result);

                        StringBuffer buffer = writer.getBuffer();

                        String xmlText = buffer.substring(0);
                        exportData = xmlText.getBytes();
                        // EXTRA_GROUP is attached only when the XML was built.
                        broadcastIntent.putExtra("EXTRA_GROUP", group.toGroup());

                    } catch (ParserConfigurationException | TransformerException e) {
                        // If building the XML fails, the shifted raw bytes are exported instead.
                        exportData = rawData;
                        e.printStackTrace();
                    }
                }

            }
        }

        broadcastIntent.putExtra(Intent.EXTRA_RETURN_RESULT, exportData == null ? new byte[0] : exportData);
        if(rawData != null) {
            broadcastIntent.putExtra("RAW_EXPORT_DATA", rawData);
        }

        LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(broadcastIntent);
    }

    @Override
    protected void doWork() {
        InstallManager.getInstance().start(this);
    }
}
