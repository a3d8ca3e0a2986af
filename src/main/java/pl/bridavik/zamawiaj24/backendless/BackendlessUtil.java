/*
 * Builds Backendless query filters limited to the current user's ownerId property and links
 * records through relation columns, either at once or as a step in a UnitOfWork. getQueryBuilder
 * passes an empty clause to setQueryWhere, which reads getMainOwnerId on every call, so each query
 * built here needs a logged-in user.
 */
package pl.bridavik.zamawiaj24.backendless;

import com.backendless.Backendless;
import com.backendless.persistence.DataQueryBuilder;
import com.backendless.transaction.UnitOfWork;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import pl.bridavik.zamawiaj24.utils.Common;

public class BackendlessUtil {

    public static DataQueryBuilder getQueryBuilder() {
        return getQueryBuilder(false);
    }

    public static DataQueryBuilder getQueryBuilder(boolean includeUnowned) {
        DataQueryBuilder dqb = DataQueryBuilder.create();
        setQueryWhere(dqb, "", includeUnowned);
        return dqb;
    }

    /**
     * Example: owner A1, includeUnowned true, clause "name = 'x'" gives "(ownerId = 'A1' or
     * ownerId is null) and name = 'x'". The parentheses keep the or from applying to the extra
     * clause, which is appended only when Common.isNullOrEmpty returns false.
     */
    public static void setQueryWhere(DataQueryBuilder dqb, String clause, boolean includeUnowned) {
        StringBuilder where = new StringBuilder();
        where.append("(");
        where.append("ownerId = '" + getMainOwnerId() + "'");
        if (includeUnowned) {
            where.append(" or ownerId is null");
        }
        where.append(")");

        if (!Common.isNullOrEmpty(clause)) {
            where.append(" and ");
            where.append(clause);
        }

        dqb.setWhereClause(where.toString());
    }

    public static String getMainOwnerId() {
        // Reads the custom ownerId property of the current user, not that user's objectId;
        // getProperty is called on CurrentUser() directly, so a user must be logged in.
        String ownerId = (String) Backendless.UserService.CurrentUser().getProperty("ownerId");
        return ownerId;
    }

    /**
     * Parent and child are given only as objectId maps, so neither object has to be loaded first;
     * the one child goes in a single-element collection.
     */
    public static void setRelation(String tableName, String relationColumnName, String connectFromId, String childObjectId) {
        Map connectFrom = new HashMap();
        connectFrom.put("objectId", connectFromId);

        Map childObject = new HashMap();
        childObject.put("objectId", childObjectId);

        Collection childObjectCollection = new ArrayList();
        childObjectCollection.add(childObject);

        Backendless.Data.of(tableName).setRelation(connectFrom, relationColumnName, childObjectCollection);
    }

    /**
     * Only queues an addToRelation step in uow, which runs when the unit of work is executed; the
     * library call takes the column name between the two ids, unlike this method's parameter
     * order.
     */
    public static void setRelation(UnitOfWork uow, String tableName, String relationColumnName, String connectFromId, String connectToId) {
        uow.addToRelation(tableName, connectFromId, relationColumnName, connectToId);
    }

}
