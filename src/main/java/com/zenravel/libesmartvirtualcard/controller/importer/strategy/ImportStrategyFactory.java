package com.zenravel.libesmartvirtualcard.controller.importer.strategy;

/**
 * Produces the import strategy according to format selector
 */
public class ImportStrategyFactory {

    /**
     * create create processor strategy
     * @param formatSelector strategy selector: 1 for key xml, 2 for list xml
     * @param data data which has passed
     * @return target strategy or null if error
     */
    public static ImportStrategy create(int formatSelector, byte[] data) {

        // Callers must handle null for any selector other than 1 or 2.
        switch(formatSelector) {
            case 1:
                return new XmlImportStrategy(data);
            case 2:
                return new XmlListImportStrategy(data);
            default:
                return null;
        }
    }
}
