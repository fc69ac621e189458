// Stand-in written for this project, replacing the xUtils library (not the library's own code).
package com.lidroid.xutils.db.sqlite;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A query on one entity table: one condition and an optional order, read by DbUtils.findAll.
 * Column names (quoted with backticks, so a wrong name is an error rather than a string) and operators are checked here; values are always passed as bound parameters.
 */
public class Selector {

	private static final Pattern COLUMN = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
	private static final List<String> OPS = Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">=", "like");

	private final Class<?> entityType;
	private String whereColumn;
	private String whereOp;
	private Object whereValue;
	private String orderColumn;
	private boolean orderDesc;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String column, String op, Object value) {
		String o = op == null ? "" : op.trim().toLowerCase();
		// Only these eight operators are taken here, while xUtils also accepts IN and BETWEEN;
		// those throw in this stub.
		if (!OPS.contains(o)) {
			throw new IllegalArgumentException("unsupported operator: " + op);
		}
		whereColumn = checkColumn(column);
		whereOp = o;
		whereValue = value;
		return this;
	}

	public Selector orderBy(String column) {
		return orderBy(column, false);
	}

	public Selector orderBy(String column, boolean desc) {
		orderColumn = checkColumn(column);
		orderDesc = desc;
		return this;
	}

	/** The entity class the query reads; used by DbUtils. */
	public Class<?> getEntityType() {
		return entityType;
	}

	/**
	 * The " WHERE ... ORDER BY ..." tail of the query, used by DbUtils. The condition's value is
	 * added to args and stands as "?" in the text.
	 */
	public String toSqlTail(List<String> args) {
		StringBuilder sb = new StringBuilder();
		if (whereColumn != null) {
			sb.append(" WHERE `").append(whereColumn).append('`');
			if (whereValue == null && "=".equals(whereOp)) {
				sb.append(" IS NULL");
			} else if (whereValue == null && ("!=".equals(whereOp) || "<>".equals(whereOp))) {
				sb.append(" IS NOT NULL");
			} else {
				sb.append(' ').append(whereOp).append(" ?");
				args.add(toArg(whereValue));
			}
		}
		if (orderColumn != null) {
			sb.append(" ORDER BY `").append(orderColumn).append('`').append(orderDesc ? " DESC" : " ASC");
		}
		return sb.toString();
	}

	private static String toArg(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		return String.valueOf(value);
	}

	private static String checkColumn(String column) {
		if (column == null || !COLUMN.matcher(column).matches()) {
			throw new IllegalArgumentException("bad column name: " + column);
		}
		return column;
	}
}
