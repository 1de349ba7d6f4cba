package com.bridefen.stub.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The content-server stand-in's data: every data/NAME.txt file is a table of records. A record is
 * a block of "key: value" lines; a blank line ends it, '#' starts a comment line. A file
 * NAME-more.txt adds its records to the table NAME. Tables that the server changes (users,
 * comments, purchases) are written back to the working copy's NAME.txt at once.
 */
class Store {
	final File dir;
	private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();

	Store(File dir) throws IOException {
		this.dir = dir;
		File[] files = dir.listFiles();
		if (files == null) return;
		List<String> names = new ArrayList<String>();
		for (File f : files) {
			if (f.isFile() && f.getName().endsWith(".txt")) names.add(f.getName().substring(0, f.getName().length() - 4));
		}
		Collections.sort(names);
		for (String n : names) {
			// books-more.txt adds its records to the table "books"
			table(n.contains("-") ? n.substring(0, n.indexOf('-')) : n).addAll(read(new File(dir, n + ".txt")));
		}
	}

	synchronized List<Map<String, String>> table(String name) {
		List<Map<String, String>> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<Map<String, String>>();
			tables.put(name, t);
		}
		return t;
	}

	/** The records of a table whose field equals the value. */
	synchronized List<Map<String, String>> where(String table, String field, String value) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : table(table)) {
			if (value != null && value.equals(r.get(field))) out.add(r);
		}
		return out;
	}

	synchronized Map<String, String> first(String table, String field, String value) {
		List<Map<String, String>> l = where(table, field, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The next free number of a numeric field. */
	synchronized int nextId(String table, String field, int min) {
		int max = min - 1;
		for (Map<String, String> r : table(table)) {
			max = Math.max(max, num(r.get(field), 0));
		}
		return max + 1;
	}

	synchronized void add(String table, Map<String, String> record) throws IOException {
		table(table).add(record);
		save(table);
	}

	synchronized void save(String table) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map<String, String> r : table(table)) {
			for (Map.Entry<String, String> e : r.entrySet()) {
				if (e.getValue() != null) {
					sb.append(e.getKey()).append(": ").append(e.getValue().replace("\n", "\\n")).append('\n');
				}
			}
			sb.append('\n');
		}
		Files.write(new File(dir, table + ".txt").toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	static List<Map<String, String>> read(File f) throws IOException {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		Map<String, String> cur = null;
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			if (line.startsWith("#")) continue;
			int colon = line.indexOf(':');
			if (line.trim().isEmpty() || colon < 0) {
				cur = null;
				continue;
			}
			if (cur == null) {
				cur = new LinkedHashMap<String, String>();
				out.add(cur);
			}
			cur.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim().replace("\\n", "\n"));
		}
		return out;
	}
}
