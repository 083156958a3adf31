/*
 * Supports the cost model bill (pbd_costmodel) with version change, field copying, tree entry and
 * code helpers. A version change runs in two steps. handleChangeVersionBeforeOperation cancels the
 * operation unless the bill is audited, latest and numbered. handleChangeVersionAfterOperation
 * then either opens the next version that already exists or opens a new form carrying the source
 * id and a change flag. copyCustomParamsToModel consumes those parameters, copying header fields,
 * multi-basedata values, the tree entry (rebuilding parent links) and attachments from the source
 * bill. The remaining static helpers handle tree rows, formulas and generated letter codes,
 * sharing one SecureRandom and one letter alphabet.
 */
package kd.scm.pbd.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.bill.OperationStatus;
import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.botp.CRFormula;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.formula.FormulaEngine;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scm.common.util.BillFormUtil;

public class PbdCostModelUtil {
    /**
     * Alphabet of 26 letters shared by idToLetterCode and generate; its length bounds every index
     * drawn from it.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ATTACHMENT_PANEL_NAME = "attachmentpanelap";
    private static final String FORM_ID = "targetformid";
    /**
     * File service and temp file cache used together by saveAsTempFile to reread a stored
     * attachment and republish it under a temporary URL.
     */
    private static final FileService fileService = FileServiceFactory.getAttachmentFileService();
    private static final TempFileCache tempFileCache = CacheFactory.getCommonCacheFactory().getTempFileCache();

    /**
     * 处理变更事件
     *
     * @param view          页面视图
     * @param e             事件操作参数
     * @param dataEntity    数据实体
     */
    public static void handleChangeVersionBeforeOperation(IFormView view, BeforeDoOperationEventArgs e, DynamicObject dataEntity) {
        // "C" is the status value treated as audited here.
        boolean isAudit = "C".equals(dataEntity.getString("status"));
        boolean isLastVersion = dataEntity.getBoolean("islatest");

        // Checks run in order and stop at the first failure, so the user sees only one message per
        // attempt.
        if (!isAudit) {
            view.showMessage(ResManager.loadKDString("该方案不是审核状态，不允许变更。", "PbdCostModelUtil_0", "scm-pbd-common", new Object[0]));
            e.setCancel(true);
            return;
        }

        if (!isLastVersion) {
            view.showMessage(ResManager.loadKDString("该方案非最新版本，不允许变更。", "PbdCostModelUtil_1", "scm-pbd-common", new Object[0]));
            e.setCancel(true);
            return;
        }

        // A blank number also cancels the operation, but as the last check it needs no return.
        if (dataEntity.getString("number") == null || dataEntity.getString("number").isEmpty()) {
            view.showMessage(ResManager.loadKDString("当前表单编码为空。", "PbdCostModelUtil_2", "scm-pbd-common", new Object[0]));
            e.setCancel(true);
        }
    }

    /**
     * 处理变更事件
     *
     * @param view       页面视图
     * @param dataEntity 数据实体
     */
    public static void handleChangeVersionAfterOperation(IFormView view, DynamicObject dataEntity) {

        Map<String, Object> customParams = new HashMap<>();

        // The next version is derived from the current one, e.g. "002" becomes "003"; a current
        // version of "999" throws before any query runs.
        String nextVersion = incrementCode(dataEntity.getString("version"));
        // 构建查询条件（原始单据ID + 下一版本号）
        QFilter filter = new QFilter("originalid", "=", dataEntity.getLong("originalid"))
                .and("version", "=", nextVersion);

        // Versions are grouped by originalid, so this looks for a sibling version already created
        // from the same original bill.
        DynamicObject dynamicObject = QueryServiceHelper.queryOne("pbd_costmodel", "id", new QFilter[]{filter});
        if (dynamicObject != null) {
            // 下一版本已存在，直接打开该版本
            view.showForm(BillFormUtil.assembleShowBillFormParam("pbd_costmodel", ShowType.MainNewTabPage, OperationStatus.EDIT, dynamicObject.getLong("id"), null, null));
        } else {
            // These two keys are the ones copyCustomParamsToModel checks for; the form opens with
            // pk 0L, i.e. as a new bill.
            customParams.put("id", dataEntity.getPkValue());
            customParams.put("isChangeVesion", true);
            view.showForm(BillFormUtil.assembleShowBillFormParam("pbd_costmodel", ShowType.MainNewTabPage, OperationStatus.EDIT, 0L, customParams, null));
        }
    }

    /**
     * 生成新的版本号（仅支持数字版本号）
     *
     * @param currentVersion 当前版本号（如"001|002|..."）
     * @return 新版本号（递增1，保留前导零）
     */
    public static String incrementCode(String currentVersion) {
        // 转换为数字
        int num = Integer.parseInt(currentVersion);

        // 确保不超过最大值（例如999）
        if (num >= 999) {
            throw new IllegalStateException("Code overflow (max 999)");
        }

        // The %03d pattern pads to three digits, so "009" parses to 9 and returns "010";
        // non-numeric input fails in Integer.parseInt with NumberFormatException.
        return String.format("%03d", num + 1);
    }

    /**
     * 复制自定义参数到新模型的数据实体中
     *
     * @param view         表单视图接口，用于获取和更新模型数据
     * @param customParams 自定义参数映射，包含复制所需的标识和ID信息
     */
    public static void copyCustomParamsToModel(IFormView view, Map<String, Object> customParams) {
        // Runs only when the change flag is present; because the flag and id are removed at the
        // end, a second call with the same map does nothing.
        if (null != customParams && !customParams.isEmpty() && customParams.containsKey("isChangeVesion")) {
            Object pkvalue = customParams.get("id");
            // 查询原始数据实体
            DynamicObject queryDataEntity = BusinessDataServiceHelper.loadSingle(pkvalue, "pbd_costmodel");
            // The copy is driven by the source bill's property list, with names lowercased before
            // matching.
            DataEntityPropertyCollection properties = queryDataEntity.getDataEntityType().getProperties();
            DynamicObject currentDataEntity = view.getModel().getDataEntity();
            // Fields in this set are never copied directly, so the new bill keeps its own audit,
            // identity, status and version data.
            Set<String> excludeFields = getBillExcludedFields();
            for (IDataEntityProperty property : properties) {
                String proName = property.getName().toLowerCase();
                // Multi-basedata, version and the tree entry are handled before the exclusion
                // check, so their presence in the excluded set does not stop their copy.
                if (property instanceof MulBasedataProp) {
                    setMultiBaseData(view, proName, queryDataEntity);
                } else if ("version".equals(proName)) {
                    // The new bill's version is one more than the source's, e.g. "001" becomes
                    // "002".
                    currentDataEntity.set("version", PbdCostModelUtil.incrementCode(queryDataEntity.getString("version")));
                } else if ("treeentryentity".equals(proName)) {
                    DynamicObjectCollection dynamicObjectCollection = queryDataEntity.getDynamicObjectCollection("treeentryentity");
                    // An empty or missing source tree entry leaves the new bill's entry untouched.
                    if (dynamicObjectCollection != null && dynamicObjectCollection.size() > 0) {
                        PbdCostModelUtil.setFormEntry(view, dynamicObjectCollection);
                    }
                } else if (!excludeFields.contains(proName)) {
                    currentDataEntity.set(proName, queryDataEntity.get(proName));
                }
            }
            // The source number is passed back through the map for the caller, and the change
            // markers are removed.
            customParams.put("number", queryDataEntity.get("number"));
            customParams.remove("isChangeVesion");
            customParams.remove("id");
            // Attachments are copied last, after all field values are set.
            copyFileAttachment(view, pkvalue);
        }
    }

    /**
     * 复制文件附件到指定的附件面板中
     *
     * @param view  表单视图接口，用于获取控件和模型数据
     * @param pkId  主键ID，用于获取源数据的附件信息
     */
    private static void copyFileAttachment(IFormView view, Object pkId) {
        // 获取附件面板控件
        AttachmentPanel panel = (AttachmentPanel) view.getControl(ATTACHMENT_PANEL_NAME);

        // If the form has no such panel, no attachments are copied.
        if (panel != null) {
            // 获取附件信息列表
            List<Map<String, Object>> attachments = AttachmentServiceHelper.getAttachments("pbd_costmodel", pkId, ATTACHMENT_PANEL_NAME);
            // 创建与源列表等量的容量HashMap列表
            List<Map<String, Object>> newAttachments = new ArrayList<>(attachments.size());

            // Each attachment is rewritten to a temporary file, so the new bill gets its own
            // upload entry instead of the source's stored URL.
            for (Map<String, Object> attachment : attachments) {
                Map<String, Object> newAttachment = new HashMap<>(16);

                String url = (String) attachment.get("url");
                String name = (String) attachment.get("name");
                String tempUrl = saveAsTempFile(url, name);
                // 复制附件
                newAttachment.put("url", tempUrl);
                // The uid combines the current millisecond time with a random number from 0 to 99.
                newAttachment.put("uid", "rc-upload-" + System.currentTimeMillis() + "-" + RANDOM.nextInt(100));
                newAttachment.put("name", name);
                newAttachment.put("size", attachment.get("size"));
                newAttachment.put("status", attachment.get("status"));
                newAttachment.put("entityNum", FORM_ID);
                // 获取文件扩展名：通过最后一个点(.)的位置，从该位置+1截取到末尾
                String type = name.substring(name.lastIndexOf('.') + 1);
                // The type is the text after the last dot, e.g. "plan.xlsx" gives "xlsx"; a name
                // with no dot gives the whole name, since lastIndexOf returns -1.
                newAttachment.put("type", type);
                newAttachment.put("billPkId", "0");
                newAttachments.add(newAttachment);
            }
            // All copies are uploaded to the panel in a single call.
            panel.upload(newAttachments);
        }
    }


    /**
     * Rereads a stored attachment and republishes it as a temporary file, returning its full
     * client URL. The url must contain "download.do?path=", and the text after it is the storage
     * path, e.g. ".../download.do?path=/a/b.pdf" gives "/a/b.pdf".
     */
    private static String saveAsTempFile(String url, String name) {
        // 分割地址（字符串）
        String path = url.split("download.do\\?path=")[1];
        String tempUrl;
        // 获取输入流
        try (InputStream inputStream = fileService.getInputStream(path)) {
            // 保存为临时文件，有效期两小时
            tempUrl = tempFileCache.saveAsUrl(name, inputStream, 60 * 60 * 2);
        } catch (IOException e) {
            // I/O failures while reading the stream are rethrown unchecked, so the method declares
            // no checked exception.
            throw new UncheckedIOException(e);
        }
        // 客户端访问上下文地址
        String address = RequestContext.get().getClientFullContextPath();
        // Ensures exactly one slash joins the context path and the relative temp URL.
        if (!address.endsWith("/")) {
            address += "/";
        }
        // 文件最后下载的地址
        tempUrl = address + tempUrl;
        return tempUrl;
    }


    /**
     * Builds a fresh set on each call listing the header fields copyCustomParamsToModel skips:
     * audit fields, ids, status, version tracking, material fields and the tree entry.
     */
    private static Set<String> getBillExcludedFields() {
        Set<String> excludeFields = new HashSet<>(16);
        excludeFields.add("version");
        excludeFields.add("creator");
        excludeFields.add("creator_id");
        excludeFields.add("createtime");
        excludeFields.add("modifier");
        excludeFields.add("modifier_id");
        excludeFields.add("modifytime");
        excludeFields.add("auditor");
        excludeFields.add("auditor_id");
        excludeFields.add("sourcedata");
        excludeFields.add("bitindex");
        excludeFields.add("srcindex");
        excludeFields.add("auditdate");
        excludeFields.add("id");
        excludeFields.add("materialgroup");
        excludeFields.add("material");
        excludeFields.add("treeentryentity");
        excludeFields.add("status");
        excludeFields.add("versionnumber");
        excludeFields.add("islatest");
        excludeFields.add("multilanguagetext");
        excludeFields.add("enable");
        return excludeFields;
    }


    /**
     * Entry fields that hold tree structure and cost item identity (pid, id, seq, key and the cost
     * item fields). A new set is built on each call, so callers can add to it without affecting
     * other calls.
     */
    private static Set<String> getEntryExcludedFields() {
        Set<String> excludeFields = new HashSet<>(8);
        excludeFields.add("pid");
        excludeFields.add("id");
        excludeFields.add("seq");
        excludeFields.add("isGroupNode");
        excludeFields.add("costitem_id");
        excludeFields.add("serialnumber");
        excludeFields.add("costitem");
        excludeFields.add("key");
        return excludeFields;
    }


    /**
     * 清除非叶子节点的字段值并设置叶子节点为false
     * <p>此方法会遍历当前行数据的所有属性，排除特定字段后，清空其他字段的值，
     * 并将叶子节点标识设置为false</p>
     *
     * @param currentRow 当前操作的数据行对象，为null时直接返回
     */
    public static void clearNonLeafNodeFields(DynamicObject currentRow) {
        if (currentRow == null) {
            return;
        }
        // Every property of the row's type is visited. Excluded fields keep their values so the
        // row stays in the tree, isleaf becomes false, and every other field is set to null.
        DataEntityPropertyCollection properties = currentRow.getDataEntityType().getProperties();
        Set<String> entryExcludedFields = PbdCostModelUtil.getEntryExcludedFields();
        for (IDataEntityProperty property : properties) {
            if ("isleaf".equals(property.getName())) {
                currentRow.set(property, false);
            } else if (!entryExcludedFields.contains(property.getName())) {
                currentRow.set(property, null);
            }
        }
    }

    /**
     * 检查用户是否填写了任何有效数据信息
     *
     * @param currentRow 当前数据行对象，包含需要检查的属性集合
     * @return 如果用户填写了有效数据返回true，否则返回false
     */
    public static boolean isUserInformationProvided(DynamicObject currentRow) {
        if (currentRow == null) {
            return false;
        }
        DataEntityPropertyCollection properties = currentRow.getDataEntityType().getProperties();
        Set<String> entryExcludedFields = PbdCostModelUtil.getEntryExcludedFields();
        // Adding these two names to the fresh set affects only this call, so these flags do not
        // count as user input.
        entryExcludedFields.add("isleaf");
        entryExcludedFields.add("ispricecomparable");
        for (IDataEntityProperty property : properties) {
            if (!entryExcludedFields.contains(property.getName())) {
                // Only FieldProp properties are checked.
                if (property instanceof FieldProp) {
                    FieldProp prop = (FieldProp) property;
                    Object defValue = prop.getDefValue();
                    Object propertyValue = currentRow.get(property);
                    // 检查属性值是否为空、空字符串或与默认值相等，若都不满足则返回true
                    if (propertyValue != null && !"".equals(String.valueOf(propertyValue))) {
                        // A value counts as provided only when it is non-null, its string form is
                        // non-empty, and it differs from the field's default by equals; e.g. a
                        // field that defaults to 0 and still holds 0 is not counted.
                        if (!propertyValue.equals(defValue)) {
                            return true;
                        }
                    }
                }
            }
        }
        // Reached when every checked field is empty or at its default, including a row with no
        // checked fields.
        return false;
    }

    /**
     * 将 JSON 格式的字符串公式转换为公式对象
     * 如果输入为空、null或仅包含空白字符，则返回一个新的 CRFormula 对象
     * 否则解析 JSON 字符串并转换为 CRFormula 类型的对象
     *
     * @param json 包含 JSON 格式公式数据的字符串
     * @return 解析后的公式对象，如果输入为空则返回新创建的公式对象
     */
    public static CRFormula deserialize(String json) {
        CRFormula formulaObj;
        // A blank string, including one of whitespace only, yields an empty formula instead of a
        // parse attempt.
        if (StringUtils.isBlank(json)) {
            formulaObj = new CRFormula();
        } else {
            formulaObj = SerializationUtils.fromJsonString(json, CRFormula.class);
        }
        return formulaObj;
    }

    /**
     * 从表达式中提取变量名
     * <p>
     * 该方法通过调用 FormulaEngine.extractVariables 方法解析输入的表达式字符串，
     * 并将解析出的变量名转换为 List<String> 类型返回
     *
     * @param expression 需要解析的表达式字符串
     * @return 包含表达式中所有变量名的列表
     */
    public static List<String> tranExpression(String expression) {
        if (StringUtils.isBlank(expression)) {
            return new ArrayList<>();
        }
        // Arrays.asList gives a fixed-size list backed by the array, unlike the modifiable
        // ArrayList returned for blank input, so callers should not add to the result.
        String[] vars = FormulaEngine.extractVariables(expression);
        return Arrays.asList(vars);
    }

    /**
     * 将原始多基础数据集合复制到目标数据实体中
     *
     * @param view          表单视图接口，用于获取和更新数据模型
     * @param mulBasedata   多基础数据字段名，用于标识要复制的字段
     * @param originalData  原始数据动态对象，包含要复制的源数据
     */
    private static void setMultiBaseData(IFormView view, String mulBasedata, DynamicObject originalData) {
        // Copies only when both sides hold multi-basedata collections, and appends to the target's
        // existing rows instead of replacing them.
        if (view.getModel().getDataEntity().get(mulBasedata) instanceof MulBasedataDynamicObjectCollection && originalData.get(mulBasedata) instanceof MulBasedataDynamicObjectCollection) {
            MulBasedataDynamicObjectCollection originalBasedatas = (MulBasedataDynamicObjectCollection) originalData.get(mulBasedata);
            MulBasedataDynamicObjectCollection entryDatas = (MulBasedataDynamicObjectCollection) view.getModel().getDataEntity().get(mulBasedata);
            for (DynamicObject originalBasedata : originalBasedatas) {
                DynamicObject newBaseData = entryDatas.addNew();
                // Columns are set by position: index 0 is cleared on the new row, and indexes 1
                // and 2 are copied from the source row.
                newBaseData.set(0, null);
                newBaseData.set(1, originalBasedata.get(1));
                newBaseData.set(2, originalBasedata.get(2));
            }
        }
    }

    /**
     * 将源动态对象集合的数据设置到视图层的treeentryentity实体中
     *
     * @param view          表单视图接口，用于获取和修改视图模型
     * @param dynamicObjects 源动态对象集合，用于提取数据源信息
     */
    private static void setFormEntry(IFormView view, DynamicObjectCollection dynamicObjects) {
        // 用于存储原始ID与新ID的映射关系，以便处理父子层级关系
        Map<Long, Long> entryIdMap = new HashMap<>();
        // Properties come from the first row's type and are applied to every row; the caller
        // passes only non-empty collections.
        DynamicObject firstObject = dynamicObjects.get(0);
        DataEntityPropertyCollection properties = firstObject.getDataEntityType().getProperties();
        DynamicObjectCollection entryData = view.getModel().getEntryEntity("treeentryentity");
        // Existing rows are cleared first, so the target ends up holding the source's rows in
        // source order.
        entryData.clear();
        for (DynamicObject originalEntry : dynamicObjects) {
            int row = view.getModel().createNewEntryRow("treeentryentity");
            DynamicObject dynamicObject = entryData.get(row);
            if (dynamicObject == null) {
                continue;
            }
            for (IDataEntityProperty property : properties) {
                String proName = property.getName().toLowerCase();
                // Parent ids are remapped through entryIdMap, so a parent must appear before its
                // children. For example, a source row with pid 5 gets the new id recorded for row
                // 5, while a root or a pid not yet mapped becomes 0L.
                if ("pid".equals(proName)) {
                    Long originalPid = originalEntry.getLong("pid");
                    if (originalPid != null && entryIdMap.containsKey(originalPid)) {
                        dynamicObject.set("pid", entryIdMap.get(originalPid));
                    } else {
                        dynamicObject.set("pid", 0L);
                    }
                } else if (!"id".equals(proName) && !"pid".equals(proName)) {
                    dynamicObject.set(proName, originalEntry.get(proName));
                }
            }
            // 记录原始ID与新ID的映射关系
            Long originalId = originalEntry.getLong("id");
            if (originalId != null) {
                // Only rows whose new id is non-null are recorded, so later children can find
                // their parent's new id.
                Long newId = dynamicObject.getLong("id");
                if (newId != null) {
                    entryIdMap.put(originalId, newId);
                }
            }
        }
    }


    /**
     * 获取指定行在树形结构中的层级深度。
     *
     * @param selectedRow     选中的行索引。
     * @param entryCol        实体对象集合。
     * @param idToObjectMap   以节点ID为键，对应动态对象为值的映射表，用于快速查找父节点。
     * @return 返回节点在树中的层级，根节点为第1级。
     */
    public static int getHierarchyLevel(int selectedRow, DynamicObjectCollection entryCol, Map<Object, DynamicObject> idToObjectMap) {
        int level = 1; // 根节点起始为第1层
        DynamicObject current = entryCol.get(selectedRow); // 获取当前选中行的动态对象
        // Walks up the pid links through idToObjectMap, adding one per ancestor; e.g. a row whose
        // parent has pid 0 returns 2. A pid missing from the map stops the walk, so a broken chain
        // counts only the levels found.
        while (current != null) {
            Object pid = current.get("pid"); // 获取当前节点的父节点ID
            if (pid == null || pid.equals(0)) {
                break; // 根节点（pid为null或0），退出循环
            }
            DynamicObject parent = idToObjectMap.get(pid); // 通过父ID查找父节点
            if (parent == null) {
                break; // 父节点未找到，退出
            }
            current = parent; // 移动到父节点，继续向上遍历
            level++; // 每上升一级，层级加1
        }
        return level;
    }


    /**
     * 将 ID 转换为没有数字的字符串
     *
     * @param id 要转换的 ID
     * @return 转换后的字符串
     */
    public static String idToLetterCode(long id) {
        // Builds a six-letter code from the low 30 bits of the id, five bits per letter, lowest
        // group first, then reverses it so the highest group leads. Each 5-bit group (0 to 31) is
        // taken modulo 26, so 26 to 31 map to A to F. For example, id 33 gives groups 1,1,0,0,0,0,
        // built as "BBAAAA" and returned as "AAAABB".
        long tempId = id;
        // 固定生成 6 位字母
        StringBuilder codeBuilder = new StringBuilder(6);

        for (int i = 0; i < 6; i++) {
            // 取最后 5 位（32 种可能）
            int index = (int) (tempId & 0x1F);
            index = index % 26; // 确保在 0-25
            codeBuilder.append(LETTERS.charAt(index));
            tempId >>= 5; // 向右移动 5 位
        }

        return codeBuilder.reverse().toString();
    }

    /**
     * 生成随机字符串
     *
     * @param length 长度
     * @return 随机字符串
     */
    public static String generate(int length) {
        // Each letter is drawn independently from LETTERS with the shared SecureRandom; a length
        // of 0 gives an empty string.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            int index = RANDOM.nextInt(LETTERS.length()); // 生成随机索引
            sb.append(LETTERS.charAt(index)); // 追加字符
        }
        return sb.toString();
    }


    /**
     * 将输入的字符串转换为指定前缀的版本号格式
     *
     * @param numericStr 待转换的数字字符串，可以为空
     * @param prefix     版本号前缀，不能为空
     * @return 生成的版本号，如果输入为空则返回前缀加"0"，否则返回前缀加数字
     */
    public static String convertToVersion(String numericStr, String prefix) {
        // Null or empty input yields the prefix followed by "0".
        if (numericStr == null || numericStr.isEmpty()) {
            return prefix + "0";
        }
        // Parsing drops leading zeros, e.g. ("007", "V") gives "V7"; non-numeric input throws
        // NumberFormatException.
        int number = Integer.parseInt(numericStr);
        return prefix + number;
    }
}
