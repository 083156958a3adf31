/*
 * Converts between standard bills and third-party API payloads using field mappings configured on
 * a standard data record. inputFieldMapping and outputFieldMapping read the record's input and
 * output rows for one entry id and fill each ParseFieldMapping with standard and third-party field
 * names and types. parseResultToStandardBillKey renames a raw API result to standard field names,
 * recursing through nested lists and maps. parseResultToStandardDy writes that structure onto a
 * loaded or newly created bill and saves it under a distributed lock, and parseDyToObjectResult
 * reads a bill back into a map keyed by standard field names.
 */
package kd.scm.pbd.common.helper;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.entity.property.LargeTextProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DBServiceHelper;
import kd.scm.common.util.CodeRuleUtil;
import kd.scm.pbd.common.entity.FieldProp;
import kd.scm.pbd.common.entity.ParseFieldMapping;
import kd.scm.pbd.common.entity.ProgrammeParserModel;
import kd.scm.pbd.common.utils.FieldPropUtils;
import kd.scm.pbd.common.utils.FieldTypeUtil;
import kd.scm.pbd.common.utils.PbdBussinessInfoUtils;
import kd.scm.pbd.common.utils.PbdDynamicObjectUtils;

/**
 * Pbd 标准接口与第三方接口关联字段的赋值处理
 */
public class PbdStandardApiMapperHelper {

    private static Log log = LogFactory.getLog(PbdStandardApiMapperHelper.class);

    /**
     * 获取
     * 第三方输入参数表构建,源字段取值
     *
     * @param standardDy   标准数据对表对象
     * @param entryEntityId 输入参数分录id
     * @param fieldMapping 输入参数的映射关系
     * @return
     */
    public static List<ParseFieldMapping> inputFieldMapping(DynamicObject standardDy, Long entryEntityId,List<ParseFieldMapping> fieldMapping) {
        // When the standard record has no input rows at all, this returns a new empty list, not
        // the caller's mappings.
        DynamicObjectCollection inputsentityDys = standardDy.getDynamicObjectCollection("inputsentity");
        if (CollectionUtils.isEmpty(inputsentityDys)) {
            return new ArrayList<>(8);
        }
        List<FieldProp> inputList = transforInputDyToObject(entryEntityId,inputsentityDys);
        // Only input rows of entryEntityId are searched. Each mapping is updated in place: one
        // whose source field equals a row key (first match wins) gets its source value and type
        // plus the third-party field, value and type, and unmatched mappings pass through
        // unchanged. Every mapping needs a non-null source field because equals is called on it.
        for (ParseFieldMapping field : fieldMapping) {
            String sourceField = field.getSourceField();
            Optional<FieldProp> findFirst = inputList.stream()
                    .filter(in -> sourceField.equals(in.getKey()))
                    .findFirst();
            if (findFirst.isPresent()) {
                FieldProp fieldProp = findFirst.get();
                String thirdDatatype = fieldProp.getThirdfieldtype();
                String dataType = fieldProp.getDataType();
                Object targetValue = field.getTargetValue();
                // Both converted values start from the mapping's target value, and both
                // conversions are driven by the standard field type, not by the third-party type
                // stored on the row.
                Object sourceValue = FieldTypeUtil.transferFieldValue(dataType, targetValue);
                field.setSourceValue(sourceValue);
                field.setSourceDatatype(dataType);
                Object thirdFieldValue = FieldTypeUtil.transferThirdFieldValue(dataType, targetValue);
                field.setThirdField(fieldProp.getThirdfieldid());
                field.setThirdValue(thirdFieldValue);
                field.setThirdDatatype(thirdDatatype);
            }
        }
        return fieldMapping;
    }


    /**
     * 获取
     * 第三方返回字段参数表构建,第三方字段取值
     *
     * @param standardDy    标准数据对表对象
     * @param entryEntityId 返回字段分录id
     * @return
     */
    public static List<ParseFieldMapping> outputFieldMapping(DynamicObject standardDy, Long entryEntityId, List<ParseFieldMapping> fieldMapping) {
        // Unlike the input side, a new list is built here in the order of the chosen entry's
        // output rows, so a passed mapping whose source field matches no row is left out.
        DynamicObjectCollection entityDys = standardDy.getDynamicObjectCollection("outputsentity");
        // With no output rows at all, the result is empty even if fieldMapping is not.
        if (CollectionUtils.isEmpty(entityDys)) {
            return new ArrayList<>(8);
        }
        List<ParseFieldMapping> lists = new ArrayList<>(8);
        List<FieldProp> fieldList = transforOutputDyToObject(entryEntityId, entityDys);
        for (FieldProp field : fieldList) {
            String sourceField = field.getKey();
            // All mappings sharing the row key are kept, so one standard field can feed several
            // third-party fields; if two rows share a key, the same mapping object is added twice.
            List<ParseFieldMapping> fieldProps = fieldMapping.stream().filter(field0 -> field0.getSourceField().equals(sourceField)).collect(Collectors.toList());
            // 单个字段不带分录的情况
            if (!CollectionUtils.isEmpty(fieldProps)) {
                for (ParseFieldMapping field0 : fieldProps) {
                    setOutputFieldMapping(lists, field, field0);
                }
            } else {
                // A row with no configured mapping still produces one; its source path comes from
                // FieldPropUtils.updateKeyIncludeParentKey and is split into field, entry and top
                // entry by setSourceField.
                ParseFieldMapping field0 = new ParseFieldMapping();
                String sourceFieldNew = FieldPropUtils.updateKeyIncludeParentKey(fieldList,field,sourceField);
                setSourceField(sourceFieldNew,field0);
                setOutputFieldMapping(lists, field, field0);
            }
        }
        return lists;
    }

    /**
     * Copies only the row's standard type, third-party field id and third-party type onto the
     * mapping before appending it; source field and values are left as they are.
     */
    private static void setOutputFieldMapping(List<ParseFieldMapping> lists, FieldProp field, ParseFieldMapping field0) {
        String thirdDatatype = field.getThirdfieldtype();
        String dataType = field.getDataType();
        field0.setSourceDatatype(dataType);
        field0.setThirdField(field.getThirdfieldid());
        field0.setThirdDatatype(thirdDatatype);
        lists.add(field0);
    }


    /**
     * Splits a dotted path: "a.b.c" sets field c, entry b and top entry a, while "a.b" sets field
     * b with a as both entry and top entry. A path without dots sets only the field and leaves
     * entry and top entry untouched.
     */
    private static void setSourceField(String sourcefield,ParseFieldMapping parseFieldMapping) {
        String[] sourceSplit = sourcefield.split("\\.");
        if (sourceSplit.length == 1) {
            parseFieldMapping.setSourceField(sourcefield);
        } else {
            parseFieldMapping.setSourceField(sourceSplit[sourceSplit.length - 1]);
            parseFieldMapping.setSourceEntry(sourceSplit[sourceSplit.length - 2]);
            parseFieldMapping.setSourceTopEntry(sourceSplit[0]);
        }
    }


    /**
     * Keeps only rows whose inputsentryentityid equals entryEntityId, which must not be null
     * because equals is called on it. Ids are stored as strings, and each prop is tagged with the
     * entity key inputsentity.
     */
    private static List<FieldProp> transforInputDyToObject(Long entryEntityId,DynamicObjectCollection inputsentityDys) {
        List<FieldProp> inputList = new ArrayList<>(8);
        for (DynamicObject dy : inputsentityDys) {
            Long inputsentryentityid = dy.getLong("inputsentryentityid");
            if (!entryEntityId.equals(inputsentryentityid)) {
                continue;
            }
            FieldProp prop = new FieldProp();
            Long id = dy.getLong("id");
            Long pid = dy.getLong("pid");
            String inputsfieldid = dy.getString("inputsfieldid");
            String inputsfieldname = dy.getString("inputsfieldname");
            String inputsfieldtype = dy.getString("inputsfieldtype");
            String inputsthirdfieldid = dy.getString("inputsthirdfieldid");
            String inputsthirdfieldname = dy.getString("inputsthirdfieldname");
            String inputsthirdfieldtype = dy.getString("inputsthirdfieldtype");
            prop.setId(id.toString());
            prop.setParentId(pid.toString());
            prop.setEntityKey("inputsentity");
            prop.setEntryentityid(inputsentryentityid.toString());
            prop.setKey(inputsfieldid);
            prop.setName(inputsfieldname);
            prop.setDataType(inputsfieldtype);
            prop.setThirdfieldid(inputsthirdfieldid);
            prop.setThirdfieldname(inputsthirdfieldname);
            prop.setThirdfieldtype(inputsthirdfieldtype);
            inputList.add(prop);
        }
        return inputList;
    }

    /**
     * Mirrors the input conversion over the outputs-prefixed fields, tagging each prop with
     * outputsentity and skipping rows of other entries.
     */
    public static List<FieldProp> transforOutputDyToObject(Long entryEntityId,DynamicObjectCollection outputsentityDys) {
        List<FieldProp> outputList = new ArrayList<>(8);
        for (DynamicObject dy : outputsentityDys) {
            Long outputsentryentityid = dy.getLong("outputsentryentityid");
            if (!entryEntityId.equals(outputsentryentityid)) {
                continue;
            }
            FieldProp prop = new FieldProp();
            Long id = dy.getLong("id");
            Long pid = dy.getLong("pid");
            String outputsfieldid = dy.getString("outputsfieldid");
            String outputsfieldname = dy.getString("outputsfieldname");
            String outputsfieldtype = dy.getString("outputsfieldtype");
            String outputsthirdfieldid = dy.getString("outputsthirdfieldid");
            String outputsthirdfieldname = dy.getString("outputsthirdfieldname");
            String outputsthirdfieldtype = dy.getString("outputsthirdfieldtype");
            prop.setId(id.toString());
            prop.setParentId(pid.toString());
            prop.setEntityKey("outputsentity");
            prop.setEntryentityid(outputsentryentityid.toString());
            prop.setKey(outputsfieldid);
            prop.setName(outputsfieldname);
            prop.setDataType(outputsfieldtype);
            prop.setThirdfieldid(outputsthirdfieldid);
            prop.setThirdfieldname(outputsthirdfieldname);
            prop.setThirdfieldtype(outputsthirdfieldtype);
            outputList.add(prop);
        }
        return outputList;
    }


    /**
     * 将解析出的第三方数据赋值给标准单据或重新保存
     *
     * @param load
     * @param model
     * @param inputMapping
     * @param outputFields
     * @param standardObject
     */
    public static DynamicObject parseResultToStandardDy(DynamicObject load, ProgrammeParserModel model, List<ParseFieldMapping> inputMapping,
                                                        List<ParseFieldMapping> outputFields, Object standardObject, Long orgId) {
        // A null parsed result returns null without loading, creating or saving anything.
        if (standardObject == null) {
            return null;
        }
        List<String> entityKeyList = model.getStandardEntityKeys();
        String standardBillKey = model.getStandardBillKey();
        // With a blank standard bill key, nothing is loaded or saved and the passed load, possibly
        // null, is returned as is.
        if(StringUtils.isNotBlank(standardBillKey)) {
            // 使用分布式锁保护查询和保存过程，防止并发问题
            // 构建锁key：包含标准单据key和查询条件的哈希值
            String lockKey = buildLockKey(standardBillKey, inputMapping);
            // The lock key is derived from the query values, so two calls looking up the same bill
            // are serialized and cannot both miss it and create duplicates. The lookup, creation,
            // field filling and save all run while the lock is held.
            try (DLock lock = DLock.create(lockKey)) {
                lock.lock();
            try {
                // A caller-supplied bill skips the lookup; otherwise the bill is searched for by
                // the input mappings.
                if (load == null) {
                    load = PbdBussinessInfoUtils.loadByDB(inputMapping,-1, standardBillKey, entityKeyList);
                }
                // If no bill exists, a new one is created with a global id, a bill number from the
                // code rule and status C, plus orgId where the type has an org field.
                if (load == null) {
                    load = BusinessDataServiceHelper.newDynamicObject(standardBillKey);
                    if (load.containsProperty("org")) {
                        load.set("org", orgId);
                    }
                    Long genGlobalLongId = DBServiceHelper.genGlobalLongId();
                    load.set("id",genGlobalLongId);
                    String codeRule = CodeRuleUtil.getCodeRule(standardBillKey);
                    load.set("billno", codeRule);
                    load.set("billstatus", "C");
                }
                String apipurpose = model.getApipurpose();
                // Only a Map result is written onto the bill; any other type skips field mapping
                // but still copies input values and saves.
                if (standardObject instanceof Map) {
                    // When the entity keys include bill, the map fills the header and its nested
                    // entries in one pass. Otherwise each listed entry gets one new row, filled
                    // from the same map.
                    if (entityKeyList.contains("bill")) {
                        setStandardDy(load, null, outputFields, "bill", standardObject, entityKeyList,apipurpose);
                    } else {
                        for (String entryKey : entityKeyList) {
                            DynamicObjectCollection dynamicObjectCollection = load.getDynamicObjectCollection(entryKey);
                            // Apipurpose D keeps existing rows and appends; every other purpose
                            // replaces the entry's rows.
                            if (!"D".equals(apipurpose)) {
                                dynamicObjectCollection.clear();
                            }
                            DynamicObject entityKeyDy0 = dynamicObjectCollection.addNew();
                            setStandardDy(load, entityKeyDy0, outputFields,entryKey, standardObject, entityKeyList,apipurpose);
                        }
                    }
                }
                // Input values are copied onto header fields of the same name, so the saved bill
                // holds the values loadByDB was queried with. Null fields, null values and fields
                // the bill lacks are skipped.
                for (ParseFieldMapping inputField : inputMapping) {
                    String sourceField = inputField.getSourceField();
                    Object sourceValue = inputField.getSourceValue();
                    if (sourceField!=null && sourceValue != null && load.containsProperty(sourceField)) {
                        load.set(sourceField, sourceValue);
                    }
                }
                 PbdBussinessInfoUtils.save(load);
            }finally {
                lock.unlock();
            }
            }
        }
        return load;
    }

    /**
     * 构建分布式锁的key
     * 包含标准单据key和查询条件的哈希值，确保相同条件的查询互斥，不同条件的查询可以并发
     *
     * @param standardBillKey 标准单据key
     * @param queryFields 查询字段映射列表
     * @return 锁key
     */
    private static String buildLockKey(String standardBillKey, List<ParseFieldMapping> queryFields) {
        // Appends every non-null source value to the bill key with underscores, then hashes the
        // string. Example: key X with values 1001 and A gives X_1001_A, and the lock key becomes
        // /scm/pbd/parseResultToStandardDy/X/ plus its hashCode. Mapping order matters and null
        // values are dropped, so [null, A] and [A] share a lock.
        StringBuilder sb = new StringBuilder();
        sb.append(standardBillKey);
        if (queryFields != null) {
            for (ParseFieldMapping field : queryFields) {
                Object value = field.getSourceValue();
                if (value != null) {
                    sb.append("_").append(value);
                }
            }
        }
        // 使用哈希值避免key过长，同时保证相同条件的查询使用相同的锁key
        return "/scm/pbd/parseResultToStandardDy/" + standardBillKey + "/" + sb.toString().hashCode();
    }

    /**
     * 将返回的需要保存的单据主表字段及对应的分录字段保存
     *
     * @param model          实体类
     * @param outputFields   返回字段映射
     * @param result         需要处理的返回数值
     * @return
     */
    public static Object parseResultToStandardBillKey(ProgrammeParserModel model, List<ParseFieldMapping> outputFields,
                                                      Object result) {
        // A List has each non-empty Map element converted and other elements skipped, a Map is
        // converted directly, and any other value returns null.
        Map<String, Object> mapAll = new HashMap<>(8);
        if (result instanceof List) {
            List<Map<String, Object>> list = new ArrayList<>(8);
            List<Map<String, Object>> listApi = (List<Map<String, Object>>) result;
            Map<String, Object> map;
            for (Object obj : listApi) {
                if (!(obj instanceof Map)) {
                    continue;
                }
                Map<String, Object> mapApi = (Map<String, Object>) obj;
                if (CollectionUtils.isEmpty(mapApi)) {
                    continue;
                }
                map = parseMapToStandard(model, outputFields, mapApi);
                list.add(map);
            }
            // If any output mapping has a top entry, the list is wrapped in a map under the first
            // such top entry name; otherwise the bare list is returned, so callers may receive
            // either a Map or a List.
            Optional<ParseFieldMapping> findFirst = outputFields.stream().filter(out -> out.getSourceTopEntry() != null).findFirst();
            if (findFirst.isPresent()) {
                ParseFieldMapping parseFieldMapping = findFirst.get();
                mapAll.put(parseFieldMapping.getSourceTopEntry(), list);
                return mapAll;
            }
            return list;
        }
        if (result instanceof Map) {
            mapAll = parseMapToStandard(model, outputFields, result);
            return mapAll;
        }
        return null;
    }

    public static Map<String, Object> parseMoreEntryResultToStandardBillKey(ProgrammeParserModel model, String sourceField, List<ParseFieldMapping> outputFields, Object result) {
        // The returned map is never null and holds at most one key, sourceField, with the
        // converted nested value; scalars are stored unchanged.
        Map<String, Object> mapAll = new HashMap<>(8);
        if (result instanceof List) {
            List<Map<String, Object>> list = new ArrayList<>(8);
            List<Map<String, Object>> listApi = (List<Map<String, Object>>) result;
            Map<String, Object> map;
            for (Object obj : listApi) {
                // The first element that is not a Map stops parsing and stores the raw list under
                // sourceField, discarding rows already converted, so a list of plain values passes
                // through untouched.
                if (!(obj instanceof Map)) {
                    mapAll.put(sourceField, listApi);
                    return mapAll;
                }
                Map<String, Object> mapApi = (Map<String, Object>) obj;
                if (CollectionUtils.isEmpty(mapApi)) {
                    continue;
                }
                map = parseMapToStandard(model, outputFields, mapApi);
                list.add(map);
            }
            Optional<ParseFieldMapping> findFirst = outputFields.stream().filter(out -> out.getSourceTopEntry() != null).findFirst();
            // With a top entry configured, the field keeps the whole converted list; otherwise
            // only the first converted row is kept, and an empty list leaves the map empty.
            if (findFirst.isPresent()) {
                mapAll.put(sourceField, list);
            } else {
                if (!CollectionUtils.isEmpty(list)) {
                    mapAll.put(sourceField, list.get(0));
                }
            }
        } else if (result instanceof Map) {
            mapAll.put(sourceField, parseMapToStandard(model, outputFields, result));
        } else {
            mapAll.put(sourceField, result);
        }
        return mapAll;
    }


    /**
     * Walks each third-party key. A key with no matching mapping is copied under its original
     * name, and a key with several mappings produces one entry per mapping.
     */
    private static Map<String, Object> parseMapToStandard(ProgrammeParserModel model, List<ParseFieldMapping> outputFields, Object result) {
        Map<String, Object> map = new HashMap<>(8);
        Map<String, Object> mapApi = (Map<String, Object>) result;
        Set<Map.Entry<String, Object>> entrySet = mapApi.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            String thirdField = entry.getKey();
            Object object = entry.getValue();
            List<ParseFieldMapping> parseFieldMappings = outputFields.stream().filter(out -> thirdField.equals(out.getThirdField())).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(parseFieldMappings)) {
                Map<String, Object> standardObject;
                for (ParseFieldMapping outputsField : parseFieldMappings) {
                    String sourceField = outputsField.getSourceField();
                    String sourceDatatype = outputsField.getSourceDatatype();
                    // List and Map values recurse with the full outputFields list and are merged
                    // with putAll under the mapping's source field, so nested rows are renamed by
                    // the same mappings as the top level.
                    if (object instanceof List) {
                        // 该分录要进行扩展，不能在替换，可能会覆盖其他的值
                        standardObject = parseMoreEntryResultToStandardBillKey(model, sourceField, outputFields, object);
                        map.putAll(standardObject);
                    } else if (object instanceof Map) {
                        standardObject = parseMoreEntryResultToStandardBillKey(model, sourceField, outputFields, object);
                        map.putAll(standardObject);
                    } else {
                        // Example: {vendorCode: V1} with a mapping from third field vendorCode to
                        // source field supplier yields {supplier: V1 converted by supplier's
                        // type}. A later key mapped to the same standard field overwrites an
                        // earlier one.
                        Object sourceValue = FieldTypeUtil.transferFieldValue(sourceDatatype, object);
                        map.put(sourceField, sourceValue);
                    }
                }
            } else {
                map.put(thirdField, object);
            }
        }
        return map;
    }


    private static void setStandardDy(DynamicObject load, DynamicObject entityKeyDy, List<ParseFieldMapping> outputFields, String entryKey,
                                      Object standardObject, List<String> entityKeyList,String apipurpose) {
        // Each key is passed with the bill and entityKeyDy (null for the header) to
        // PbdDynamicObjectUtils.setValue. Keys that no output mapping names as a source field are
        // ignored, so raw third-party keys kept by parseMapToStandard are dropped here; non-Map
        // input does nothing.
        if (standardObject instanceof Map) {
            Map<String, Object> map = (Map) standardObject;
            Set<Map.Entry<String, Object>> entrySet = map.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                String key = entry.getKey();
                Object value = entry.getValue();
                Optional<ParseFieldMapping> findFirst = outputFields.stream().filter(out -> key.equals(out.getSourceField())).findFirst();
                if (findFirst.isPresent()) {
                    // 当有特殊结构直接设置为单据分录,这个分录必须是设置标准单据映射的分录字段
                    if (value instanceof List) {
                        List<Map<String, Object>> list = (List) value;
                        // A list holding at least one Map is treated as entry rows; a list of
                        // plain values is set as one value.
                        boolean isMap = false;
                        for (Object o : list) {
                            if (o instanceof Map) {
                                isMap = true;
                                break;
                            }
                        }
                        if (isMap) {
                            saveStandardEntity(load, entityKeyDy, outputFields, key, list, entityKeyList,apipurpose);
                        } else {
                            PbdDynamicObjectUtils.setValue(load,entityKeyDy,key,value);
                        }
                    } else {
                        PbdDynamicObjectUtils.setValue(load,entityKeyDy,key,value);
                    }
                }
            }
            // bill首字段属性
            if ("bill".equals(entryKey)) {
                // The header updatetime is stamped only when bill is the sole configured entity
                // key.
                if (!CollectionUtils.isEmpty(entityKeyList) && entityKeyList.size() == 1) {
                    load.set("updatetime", Timestamp.valueOf(LocalDateTime.now()));
                }
            }
            // 通用字段，分录更新时间
            else {
                // Example: entryKey purentry stamps purentryupdatetime, and only on rows that have
                // that property.
                String updatetimeField = entryKey + "updatetime";
                if (entityKeyDy != null && entityKeyDy.containsProperty(updatetimeField)) {
                    entityKeyDy.set(updatetimeField, Timestamp.valueOf(LocalDateTime.now()));
                }
            }
        }
    }

    private static void saveStandardEntity(DynamicObject load, DynamicObject entityKeyDy0, List<ParseFieldMapping> outputFields, String key, List<Map<String, Object>> list, List<String> entityKeyList,String apipurpose) {
        // When the bill has an entry named by the key, each map becomes a new row filled
        // recursively with the key as entry key, so nested lists create nested rows. Otherwise the
        // whole list goes to setValue as one value.
        if (load.containsProperty(key)) {
            DynamicObjectCollection dynamicObjectCollection = load.getDynamicObjectCollection(key);
            if (!"D".equals(apipurpose)) {
                // 数据同步会更新分录的全部数据
                dynamicObjectCollection.clear();
            }
            // The row parameter is replaced by each new row, so nested map values land on child
            // rows, not the parent row.
            for (Map<String, Object> mapentity : list) {
                entityKeyDy0 = dynamicObjectCollection.addNew();
                setStandardDy(load, entityKeyDy0, outputFields,key, mapentity, entityKeyList,apipurpose);
            }
        } else {
            PbdDynamicObjectUtils.setValue(load,entityKeyDy0,key,list);
        }
    }

    /**
     * 动态对象解析为第三方返回字段可保存结构对象
     *
     * @param load          解析后的标准数据
     * @param model         实体类
     * @param outputMapping 返回字段配置
     * @return
     */
    public static Map<String, Object> parseDyToObjectResult(DynamicObject load, ProgrammeParserModel model, List<ParseFieldMapping> outputMapping) {
        // Each non-bill entity key present on the bill becomes a list of row maps holding the
        // fields whose mapping names that entry as source entry. Header fields whose mapping has
        // no entry are then added at the top level.
        Map<String, Object> map = new HashMap<>(8);
        List<String> entityKeyList = model.getStandardEntityKeys();
        if (!CollectionUtils.isEmpty(entityKeyList)) {
            for (String entityKey : entityKeyList) {
                if ("bill".equals(entityKey)) {
                    continue;
                }
                List<ParseFieldMapping> collect = outputMapping.stream().filter(out -> entityKey.equals(out.getSourceEntry())).collect(Collectors.toList());
                // An entity key the bill type lacks is skipped; an entry with no rows yields an
                // empty list.
                if (load.containsProperty(entityKey)) {
                    Map<String, Object> item;
                    List<Object> list = new ArrayList<>(8);
                    DynamicObjectCollection dynamicObjectCollection = load.getDynamicObjectCollection(entityKey);
                    for (DynamicObject dy : dynamicObjectCollection) {
                        IDataEntityType entryDataEntityType = dy.getDataEntityType();
                        DataEntityPropertyCollection entryProperties = entryDataEntityType.getProperties();
                        item = new HashMap<>(8);
                        for (ParseFieldMapping outputsField : collect) {
                            String sourceField = outputsField.getSourceField();
                            putSourceValue(dy, item, entryProperties, sourceField);
                        }
                        list.add(item);
                    }
                    map.put(entityKey, list);
                }
            }
        }
        // The header pass runs even with no entity keys. A field that is itself an entity key is
        // skipped so the entry lists built above are not overwritten.
        List<ParseFieldMapping> collect = outputMapping.stream().filter(out -> out.getSourceEntry() == null).collect(Collectors.toList());
        IDataEntityType loadDataEntityType = load.getDataEntityType();
        DataEntityPropertyCollection loadProperties = loadDataEntityType.getProperties();
        for (ParseFieldMapping outputsField : collect) {
            String sourceField = outputsField.getSourceField();
            if (!CollectionUtils.isEmpty(entityKeyList) && entityKeyList.contains(sourceField)) {
                continue;
            }
            putSourceValue(load, map, loadProperties, sourceField);
        }
        return map;
    }

    private static void putSourceValue(DynamicObject dy, Map<String, Object> map, DataEntityPropertyCollection loadProperties, String sourceField) {
        // The property collection must belong to dy's type. A large text field is read from its
        // companion field with a _tag suffix; other fields, including names with no property, are
        // read directly.
        IDataEntityProperty iDataEntityProperty = loadProperties.get(sourceField);
        if (iDataEntityProperty instanceof LargeTextProp) {
            Object object = dy.get(sourceField + "_tag");
            map.put(sourceField, object);
        } else {
            Object sourceValue = dy.get(sourceField);
            map.put(sourceField, sourceValue);
        }
    }


}
