/*
 * Builds a mapsforge map file whose tile index entries all point at the end of the file, so a
 * reader opens it but finds no map data. write builds the header body in memory first, because the
 * sub-file offset and the file size both depend on its length. It then patches the file size in
 * and streams the magic, the length, the header and the index to disk.
 */
package com.torreza.lite.gps.logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes the smallest offline map mapsforge reads: the map file header (version 3, 256-pixel
 * tiles, Mercator, no tags) with one zoom interval (base 14, zooms 0 to 21) whose tiles over the
 * bounding box are all empty.
 */
public final class MapFiles {
    private MapFiles() {
    }

    /**
     * Gives the zoom-14 column of a longitude, with -180..180 split into 16384 columns: 11.57
     * gives floor(191.57 / 360 × 16384) = 8718, and 11.59 gives 8719.
     */
    private static int tileX(double lon) {
        return (int) Math.floor((lon + 180.0) / 360.0 * (1 << 14));
    }

    /**
     * Gives the zoom-14 row in Web Mercator; rows count from the north, so a larger latitude gives
     * a smaller row.
     */
    private static int tileY(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return (int) Math.floor((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * (1 << 14));
    }

    public static void write(File file, double minLat, double minLon, double maxLat, double maxLon) throws IOException {
        // Multiplies columns from minLon to maxLon by rows from maxLat (top) to minLat (bottom),
        // both inclusive, so a box inside one tile still counts one tile; for longitudes
        // 11.57..11.59 that is 2 columns.
        int tiles = (tileX(maxLon) - tileX(minLon) + 1) * (tileY(minLat) - tileY(maxLat) + 1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream header = new DataOutputStream(bytes);
        header.writeInt(3);
        // This slot is overwritten below with the file size once the header length is known.
        header.writeLong(0L);
        header.writeLong(System.currentTimeMillis());
        // Stores coordinates as microdegrees, so 48.13 is written as 48130000.
        header.writeInt((int) Math.round(minLat * 1E6));
        header.writeInt((int) Math.round(minLon * 1E6));
        header.writeInt((int) Math.round(maxLat * 1E6));
        header.writeInt((int) Math.round(maxLon * 1E6));
        header.writeShort(256);
        byte[] projection = "Mercator".getBytes(StandardCharsets.UTF_8);
        header.writeByte(projection.length);
        header.write(projection);
        header.writeByte(0);
        header.writeShort(0);
        header.writeShort(0);
        header.writeByte(1);
        header.writeByte(14);
        header.writeByte(0);
        header.writeByte(21);
        // The index starts after 20 bytes of magic, the 4-byte header length, the header bytes so
        // far and the two longs about to be written.
        long subFileStart = 20 + 4 + bytes.size() + 16;
        // Each index entry takes 5 bytes, and the index alone makes up the whole sub-file.
        long subFileSize = 5L * tiles;
        header.writeLong(subFileStart);
        header.writeLong(subFileSize);
        byte[] rest = bytes.toByteArray();
        long fileSize = subFileStart + subFileSize;
        for (int i = 0; i < 8; i++) {
            // Copies fileSize big-endian into bytes 4 to 11 of the header body, the slot written
            // as 0 right after the version int.
            rest[4 + i] = (byte) (fileSize >>> (56 - 8 * i));
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.write("mapsforge binary OSM".getBytes(StandardCharsets.US_ASCII));
            out.writeInt(rest.length);
            out.write(rest);
            // Every tile starts where the index ends: no tile holds data.
            for (int i = 0; i < tiles; i++) {
                // Writes each entry as five big-endian bytes: b runs from 4 down to 0, so the
                // shifts go 32, 24, 16, 8, 0.
                for (int b = 4; b >= 0; b--) {
                    out.writeByte((int) (subFileSize >>> (8 * b)));
                }
            }
        }
    }
}
