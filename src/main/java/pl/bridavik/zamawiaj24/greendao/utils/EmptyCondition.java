/*
 * Supplies fixed SQL fragments to use as neutral starting terms in greenDAO where clauses: and()
 * gives "1 = 1", always true, and or() gives "1 < 0", always false.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class EmptyCondition implements WhereCondition {

	private static final EmptyCondition AND = new EmptyCondition("1 = 1");

	private static final EmptyCondition OR = new EmptyCondition("1 < 0");

	private final String condition;

	public EmptyCondition(String condition) {
		this.condition = condition;
	}

	public static EmptyCondition or() {
		return OR;
	}

	public static WhereCondition and() {
		return AND;
	}

	@Override
	public void appendTo(StringBuilder builder, String tableAlias) {
		builder.append(condition);
	}

	/**
	 * Adds no bind values, because neither fragment has a placeholder.
	 */
	@Override
	public void appendValuesTo(List<Object> list) {

	}
}
