/*
 * Loads a single bill of a given entity with a filter built from field mappings and an optional
 * window in days on update times. It also saves bills one by one, each under a distributed lock
 * and in a new transaction. The two loadByDB overloads differ only in that the second lets values
 * from a map, keyed by each mapping's third-party field, replace text mapping values.
 */
package kd.scm.pbd.common.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.dlock.DLock;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.scm.pbd.common.entity.ParseFieldMapping;

public class PbdBussinessInfoUtils {


    /**
     * 从DB中查询单据，只判断是否在有效期范围内了
     * @param inputMapping
     * @param effectiveness
     * @param standardBillKey
     * @param entityKeys
     * @return
     */
    public static DynamicObject loadByDB(List<ParseFieldMapping> inputMapping, Integer effectiveness, String standardBillKey, List<String> entityKeys) {
        // A blank bill key returns null without querying.
        if (StringUtils.isNotBlank(standardBillKey)) {
            QFilter qf = buildQFilter(inputMapping, entityKeys, effectiveness);
            DynamicObject load = BusinessDataServiceHelper.loadSingle(standardBillKey, new QFilter[]{qf});
            return load;
        }
        return null;
    }

    /**
     * 从DB中查询单据，除了判断是否在有效期范围内外，
     * 还需要根据inputPlugin中的取第三方字段值
     * @param executeInputPlugin
     * @param inputMapping
     * @param effectiveness
     * @param standardBillKey
     * @param entityKeys
     * @return
     */
    public static DynamicObject loadByDB(Map<String, Object> executeInputPlugin, List<ParseFieldMapping> inputMapping,
                                         Integer effectiveness, String standardBillKey, List<String> entityKeys) {
        if (StringUtils.isNotBlank(standardBillKey)) {
            QFilter qf = buildQFilter(executeInputPlugin,inputMapping, entityKeys, effectiveness);
            DynamicObject load = BusinessDataServiceHelper.loadSingle(standardBillKey, new QFilter[]{qf});
            return load;
        }
        return null;
    }

    public static void save(DynamicObject load) {
            // The lock key comes from the primary key, so concurrent saves of the same bill
            // through this method wait for each other, while different bills do not block one
            // another.
            String lockKey = "/scm/pbd/serivce/bussiness/"+load.getPkValue();

            // 获取并创建锁
            DLock lock = DLock.create(lockKey);
            // 锁定
            lock.lock();
            // The lock is released in finally, so an exception from the save still unlocks. The
            // try-with-resources closes the transaction handle before the lock is released.
            try {
                try(TXHandle h = TX.requiresNew()) {
                    // 在新事务中保存数据
                    SaveServiceHelper.save(new DynamicObject[]{load});
                }
            } finally {
                // 释放锁
                lock.unlock();
            }
    }

    public static void save(DynamicObject[] loads) {
        // Each bill gets its own lock and transaction. An exception from one stops the loop, after
        // the bills before it have each gone through their own save.
        for (DynamicObject dy : loads) {
           save(dy);
        }
    }

    private static QFilter buildQFilter(List<ParseFieldMapping> inputMapping, List<String> entityKeys, Integer effectiveness) {
        // An always-true seed lets every condition be added with and. With no conditions added, it
        // matches any bill.
        QFilter qf = new QFilter("1", "=", 1);
        // effectiveness is unboxed here, so null throws NullPointerException; the map overload
        // treats null as no window.
        if (effectiveness > 0) {
            Calendar calendar=Calendar.getInstance();
            // The lenient Calendar rolls a day-of-year below 1 into the previous year. For
            // example, on day 10 with effectiveness 30 it sets day -20, which gives a date 30 days
            // before now at the current time of day.
            calendar.set(Calendar.DAY_OF_YEAR,calendar.get(Calendar.DAY_OF_YEAR) - effectiveness);
            Date lastUpdateDate = calendar.getTime();
            if (entityKeys != null && entityKeys.size() > 0) {
                int entityKeySize = entityKeys.size();
                // A single key "bill" filters the header's updatetime. A single other key such as
                // "entry" filters "entry.entryupdatetime". With several keys, "bill" and empty
                // keys are skipped, so the header time is not filtered at all.
                if (entityKeySize == 1) {
                    String entityKey = entityKeys.get(0);
                    if ("bill".equals(entityKey)) {
                        qf.and("updatetime", ">=", lastUpdateDate);
                    } else if (!"".equals(entityKey)) {
                        String field = entityKey + "." + (entityKey + "updatetime");
                        qf.and(field, ">=", lastUpdateDate);
                    }
                } else {
                    for (String entityKey : entityKeys) {
                        if(!"".equals(entityKey) && !"bill".equals(entityKey)){
                            String field = entityKey + "." + (entityKey + "updatetime");
                            qf.and(field, ">=", lastUpdateDate);
                        }
                    }
                }
            }
        }

        // Type "0" mappings add an equality on the source value when it is not null. Type "3"
        // mappings add an equality on the target constant string when it is not blank. Any other
        // type adds nothing.
        for (ParseFieldMapping inputField : inputMapping) {
            String sourceField = inputField.getSourceField();
            String sourceEntry = inputField.getSourceEntry();
            String fieldtype = inputField.getFieldtype();
            StringBuilder sb = new StringBuilder();
            buildFields(sb, sourceEntry, sourceField);
            String field = sb.toString();
            if ("0".equals(fieldtype)) {
                Object sourceValue =inputField.getSourceValue();
                if( sourceValue != null) {
                    // textedit 来源值
                    qf.and(field, "=", sourceValue);
                }
            } else if ("3".equals(fieldtype)) {
                // 数字 目标字段值
                String targetconstant = inputField.getTargetconstant();
                if (StringUtils.isNotBlank(targetconstant)) {
                    qf.and(field, "=", targetconstant);
                }
            }
        }

        return qf;
    }


    private static QFilter buildQFilter(Map<String, Object> executeInputPlugin, List<ParseFieldMapping> inputMapping, List<String> entityKeys, Integer effectiveness) {
        QFilter qf = new QFilter("1", "=", 1);
        // Unlike the other overload, a null effectiveness means no time window.
        if ((effectiveness != null && effectiveness > 0)) {
            Calendar calendar=Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_YEAR,calendar.get(Calendar.DAY_OF_YEAR) - effectiveness);
            Date lastUpdateDate = calendar.getTime();
            if (entityKeys != null && entityKeys.size() > 0) {
                int entityKeySize = entityKeys.size();
                if (entityKeySize == 1) {
                    String entityKey = entityKeys.get(0);
                    if ("bill".equals(entityKey)) {
                        qf.and("updatetime", ">=", lastUpdateDate);
                    } else if (!"".equals(entityKey)) {
                        String field = entityKey + "." + (entityKey + "updatetime");
                        qf.and(field, ">=", lastUpdateDate);
                    }
                } else {
                    for (String entityKey : entityKeys) {
                        if(!"".equals(entityKey) && !"bill".equals(entityKey)){
                            String field = entityKey + "." + (entityKey + "updatetime");
                            qf.and(field, ">=", lastUpdateDate);
                        }
                    }
                }
            }
        }

        for (ParseFieldMapping inputField : inputMapping) {
            String sourceField = inputField.getSourceField();
            String sourceEntry = inputField.getSourceEntry();
            String fieldtype = inputField.getFieldtype();
            StringBuilder sb = new StringBuilder();
            buildFields(sb, sourceEntry, sourceField);
            String field = sb.toString();
            if ("0".equals(fieldtype)) {
                Object sourceValue =inputField.getSourceValue();
                if( sourceValue != null) {
                    // A non-null plugin value for the mapping's third-party field replaces the
                    // source value. The replacement happens only when the mapping's own source
                    // value is non-null, so a plugin value alone adds no condition.
                    if(!executeInputPlugin.isEmpty()){
                        Object pluginValue = executeInputPlugin.get(inputField.getThirdField());
                        if(pluginValue != null){
                            sourceValue = pluginValue;
                        }
                    }
                    // textedit 来源值
                    qf.and(field, "=", sourceValue);
                }
            } else if ("3".equals(fieldtype)) {
                // 数字 目标字段值
                String targetconstant = inputField.getTargetconstant();
                if (StringUtils.isNotBlank(targetconstant)) {
                    qf.and(field, "=", targetconstant);
                }
            }
        }

        return qf;
    }


    /**
     * Builds "entry.field" when an entry is given, for example "billentry.material", or just the
     * field name when the entry is blank.
     */
    private static void buildFields(StringBuilder sb, String sourceEntry, String sourceField) {
        if (StringUtils.isNotBlank(sourceEntry)) {
            sb.append(sourceEntry).append('.');
        }
        sb.append(sourceField);
    }
}
