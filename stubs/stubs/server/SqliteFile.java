/*
 * Builds a whole SQLite 3 database file in memory: toBytes turns each table's rows into leaf
 * cells, gives every table a root page number, then writes the header and the sqlite_master page
 * on page 1, followed by each table's pages.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a small SQLite 3 database file in plain Java, for the files the word server packs: the
 * {@code word.db} of a book's zip and the {@code collection.anki2} of an Anki deck. The app opens
 * both with SQLiteDatabase, so they must be real SQLite files; no JDBC driver is on the build's
 * classpath, and the file format is simple enough for what is needed here: tables of integer,
 * text and null values, written once, in rowid order.
 *
 * <p>Pages are 64 KiB, so every row fits on one page (no overflow pages). A table whose rows fill
 * more than one page gets an interior root page over its leaf pages.
 */
final class SqliteFile {

    private static final int PAGE = 65536;

    private static final class Table {
        String name, sql;
        boolean rowidAlias;
        List<Object[]> rows = new ArrayList<>();
        int root;
        List<List<byte[]>> leaves = new ArrayList<>();
        List<Long> leafMaxRowid = new ArrayList<>();
    }

    private final List<Table> tables = new ArrayList<>();

    /**
     * Adds a table. With rowidAlias, the first column is the table's INTEGER PRIMARY KEY: its value
     * (a Number) is the rowid and the record stores NULL in its place, as SQLite does; otherwise
     * rows get rowids 1, 2, 3...
     */
    SqliteFile table(String name, String createSql, boolean rowidAlias, List<Object[]> rows) {
        Table t = new Table();
        t.name = name;
        t.sql = createSql;
        t.rowidAlias = rowidAlias;
        t.rows.addAll(rows);
        tables.add(t);
        return this;
    }

    byte[] toBytes() {
        // Split each table's cells into leaf pages, then number the pages: 1 holds the schema,
        // then each table's interior root (if any) and its leaves.
        int next = 2;
        for (Table t : tables) {
            List<byte[]> leaf = new ArrayList<>();
            int used = 8;
            long rowid = 0;
            for (int i = 0; i < t.rows.size(); i++) {
                Object[] row = t.rows.get(i).clone();
                // Rows must already be in ascending rowid order, because nothing here sorts or
                // checks them. SQLite keeps every table b-tree sorted by rowid and treats
                // out-of-order keys as a corrupt file.
                rowid = t.rowidAlias ? ((Number) row[0]).longValue() : i + 1;
                if (t.rowidAlias) {
                    row[0] = null;
                }
                byte[] cell = leafCell(rowid, record(row));
                if (cell.length + 2 + 8 > PAGE) {
                    throw new IllegalArgumentException("row too large for one page in " + t.name);
                }
                if (used + cell.length + 2 > PAGE) {
                    t.leaves.add(leaf);
                    t.leafMaxRowid.add(t.rowidAlias ? ((Number) t.rows.get(i - 1)[0]).longValue() : i);
                    leaf = new ArrayList<>();
                    used = 8;
                }
                leaf.add(cell);
                used += cell.length + 2;
            }
            t.leaves.add(leaf);
            t.leafMaxRowid.add(rowid);
            t.root = next;
            // Only one interior level is ever built, so a table's tree is at most two pages deep.
            // SQLite, by contrast, adds levels as an interior page fills.
            next += t.leaves.size() == 1 ? 1 : 1 + t.leaves.size();
        }
        int pageCount = next - 1;
        byte[] file = new byte[pageCount * PAGE];

        // Page 1: the file header, then sqlite_master as one leaf.
        List<byte[]> schema = new ArrayList<>();
        for (int i = 0; i < tables.size(); i++) {
            Table t = tables.get(i);
            schema.add(leafCell(i + 1, record(new Object[]{"table", t.name, t.name, t.root, t.sql})));
        }
        header(file, pageCount);
        writeLeaf(file, 0, 100, schema);

        for (Table t : tables) {
            if (t.leaves.size() == 1) {
                writeLeaf(file, (t.root - 1) * PAGE, 0, t.leaves.get(0));
                continue;
            }
            // Interior root: a cell (left child, its largest rowid) per leaf but the last, which
            // is the right-most pointer.
            List<byte[]> cells = new ArrayList<>();
            for (int i = 0; i < t.leaves.size() - 1; i++) {
                ByteArrayOutputStream c = new ByteArrayOutputStream();
                int child = t.root + 1 + i;
                c.write(child >>> 24);
                c.write(child >>> 16);
                c.write(child >>> 8);
                c.write(child);
                varint(c, t.leafMaxRowid.get(i));
                cells.add(c.toByteArray());
            }
            int base = (t.root - 1) * PAGE;
            writePage(file, base, 0, 0x05, cells, t.root + t.leaves.size());
            for (int i = 0; i < t.leaves.size(); i++) {
                writeLeaf(file, (t.root + i) * PAGE, 0, t.leaves.get(i));
            }
        }
        return file;
    }

    private static void header(byte[] f, int pageCount) {
        byte[] magic = "SQLite format 3\0".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(magic, 0, f, 0, 16);
        put(f, 16, 1, 2);       // page size 65536 is written as 1
        f[18] = 1;              // legacy write version (rollback journal)
        f[19] = 1;              // legacy read version
        f[20] = 0;              // reserved bytes per page
        f[21] = 64;             // max embedded payload fraction
        f[22] = 32;             // min embedded payload fraction
        f[23] = 32;             // leaf payload fraction
        put(f, 24, 1, 4);       // file change counter
        put(f, 28, pageCount, 4);
        put(f, 40, 1, 4);       // schema cookie
        put(f, 44, 4, 4);       // schema format 4
        put(f, 56, 1, 4);       // UTF-8
        put(f, 92, 1, 4);       // version-valid-for = change counter
        put(f, 96, 3040001, 4); // the SQLite version that "wrote" it
    }

    private static void writeLeaf(byte[] f, int base, int headerAt, List<byte[]> cells) {
        writePage(f, base, headerAt, 0x0D, cells, 0);
    }

    private static void writePage(byte[] f, int base, int headerAt, int kind, List<byte[]> cells, int rightMost) {
        int headerSize = kind == 0x05 ? 12 : 8;
        int content = PAGE;
        int pointer = base + headerAt + headerSize;
        for (byte[] cell : cells) {
            content -= cell.length;
            System.arraycopy(cell, 0, f, base + content, cell.length);
            put(f, pointer, content, 2);
            pointer += 2;
        }
        int h = base + headerAt;
        f[h] = (byte) kind;
        put(f, h + 1, 0, 2);                       // no freeblocks
        put(f, h + 3, cells.size(), 2);
        put(f, h + 5, content == PAGE ? 0 : content, 2); // 0 stands for 65536
        f[h + 7] = 0;                              // fragmented bytes
        if (kind == 0x05) {
            put(f, h + 8, rightMost, 4);
        }
    }

    private static byte[] leafCell(long rowid, byte[] payload) {
        ByteArrayOutputStream c = new ByteArrayOutputStream();
        varint(c, payload.length);
        varint(c, rowid);
        c.write(payload, 0, payload.length);
        return c.toByteArray();
    }

    /** A record: header (its size, then one serial type per value), then the values. */
    private static byte[] record(Object[] values) {
        ByteArrayOutputStream types = new ByteArrayOutputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Object v : values) {
            if (v == null) {
                varint(types, 0);
            } else if (v instanceof Number) {
                // Every integer takes serial type 6, eight bytes. SQLite itself picks the smallest
                // width that fits (types 1 to 6, or 8 and 9 for the values 0 and 1), but readers
                // accept either form.
                varint(types, 6); // 8-byte big-endian integer
                long n = ((Number) v).longValue();
                for (int i = 7; i >= 0; i--) {
                    body.write((int) (n >>> (8 * i)));
                }
            } else if (v instanceof byte[]) {
                byte[] b = (byte[]) v;
                varint(types, 12 + 2L * b.length);
                body.write(b, 0, b.length);
            } else {
                byte[] b = v.toString().getBytes(StandardCharsets.UTF_8);
                varint(types, 13 + 2L * b.length);
                body.write(b, 0, b.length);
            }
        }
        // The header size counts its own varint; grow it until it is stable.
        int size = types.size() + 1;
        while (varintLength(size) + types.size() != size) {
            size = varintLength(size) + types.size();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        varint(out, size);
        out.write(types.toByteArray(), 0, types.size());
        out.write(body.toByteArray(), 0, body.size());
        return out.toByteArray();
    }

    /** SQLite's big-endian variable-length integer (values below 2^56 here). */
    private static void varint(ByteArrayOutputStream out, long v) {
        int n = varintLength(v);
        for (int i = n - 1; i >= 0; i--) {
            int b = (int) ((v >>> (7 * i)) & 0x7f);
            out.write(i > 0 ? b | 0x80 : b);
        }
    }

    private static int varintLength(long v) {
        int n = 1;
        while (n < 8 && (v >>> (7 * n)) != 0) {
            n++;
        }
        return n;
    }

    private static void put(byte[] f, int at, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            f[at + i] = (byte) (value >>> (8 * (bytes - 1 - i)));
        }
    }
}
