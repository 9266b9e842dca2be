package com.ixvozo.utils;

import android.database.DatabaseUtils;

import java.util.List;

public class QueryUtils {

    /**
     * "column IN ('v1','v2')", each value escaped as an SQL string literal.
     */
    public static String buildInClause(String column, List<String> values) {
        StringBuilder clause = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                clause.append(',');
            }
            DatabaseUtils.appendEscapedSQLString(clause, values.get(i));
        }
        return clause.append(')').toString();
    }
}
