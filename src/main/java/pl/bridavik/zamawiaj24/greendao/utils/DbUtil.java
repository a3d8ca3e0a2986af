/*
 * Builds SQL that deletes source-table rows whose reference column matches no row in a destination
 * table, after checking that each property belongs to its DAO. It also exposes a random guid
 * helper.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import com.annimon.stream.Stream;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import pl.bridavik.zamawiaj24.utils.Common;

public class DbUtil {

    /**
     * The subquery left-joins source to destination and keeps source values with no match (the T1
     * column is null), grouped to one per value. The outer DELETE then removes every source row
     * holding such a value. For example, source values g1, g1, g2 with only g1 in the destination
     * delete the g2 row. Table and column names are spliced into double quotes, not bound as
     * parameters.
     */
    public static String buildUnusedRelationSQL(
            AbstractDao daoSource, Property referenceSource,
            AbstractDao daoDestination, Property referenceDestination) {
        hasPropertyOrThr(daoSource, referenceSource);
        hasPropertyOrThr(daoDestination, referenceDestination);

        String sqlSourceTemplate =

                "DELETE FROM \"<TABLE_SOURCE>\"\n" +
                        "WHERE \"<PROPERTY_SOURCE>\" in (\n" +
                        "    SELECT T0.\"<PROPERTY_SOURCE>\"\n" +
                        "    FROM \"<TABLE_SOURCE>\" T0\n" +
                        "    LEFT JOIN \"<TABLE_DESTINATION>\" T1\n" +
                        "    ON T0.\"<PROPERTY_SOURCE>\" = T1.\"<PROPERTY_DESTINATION>\"\n" +
                        "    WHERE T1.\"<PROPERTY_DESTINATION>\" is null\n" +
                        "    GROUP BY T0.\"<PROPERTY_SOURCE>\"\n" +
                        ")";

        String sql = sqlSourceTemplate
                .replaceAll("<TABLE_SOURCE>", daoSource.getTablename())
                .replaceAll("<PROPERTY_SOURCE>", referenceSource.columnName)
                .replaceAll("<TABLE_DESTINATION>", daoDestination.getTablename())
                .replaceAll("<PROPERTY_DESTINATION>", referenceDestination.columnName);

        return sql;
    }


    /**
     * Throws a RuntimeException naming the property and the table when the property is not one of
     * the DAO's.
     */
    private static void hasPropertyOrThr(AbstractDao dao, Property pty) {
        if (!hasProperty(dao, pty)) {
            throw new RuntimeException(pty.name + " is not property of " + dao.getTablename());
        }
    }

    private static boolean hasProperty(AbstractDao dao, Property pty) {
        // Membership is checked by reference identity, so the Property must be the very instance
        // the DAO exposes, such as a generated Properties constant.
        return Stream.of(dao.getProperties()).filter(p -> p == pty).count() > 0;
    }

    public static String rndGuid() {
        return Common.randGuidStr();
    }
}
