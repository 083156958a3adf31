/*
 * Exercises PbdCostModelUtil on pbd_costmodel data: the checks before a version change, opening
 * and filling the next version with its tree rows and attachments, tree-row helpers, formula
 * parsing, and version and code strings. The change test runs in two steps that share state:
 * handleChangeVersionAfterOperation on the saved source records the form it shows, and
 * copyCustomParamsToModel then fills a fresh model from that form's custom parameters.
 */
package kd.scm.pbd.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.cache.CacheFactory;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.botp.CRFormula;
import kd.bos.form.FormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.scm.pbd.common.utils.PbdCostModelUtil;

class CostModelTest {

    /**
     * Sets only status, islatest and number; every other field keeps the default of a new
     * pbd_costmodel.
     */
    private static DynamicObject model(String status, boolean latest, String number) {
        DynamicObject model = BusinessDataServiceHelper.newDynamicObject("pbd_costmodel");
        model.set("status", status);
        model.set("islatest", latest);
        model.set("number", number);
        return model;
    }

    /**
     * Runs the before-operation check on a fresh event and reports whether it was cancelled; each
     * refusal also adds a message to the view.
     */
    private static boolean cancelled(FormView view, DynamicObject model) {
        BeforeDoOperationEventArgs e = new BeforeDoOperationEventArgs();
        PbdCostModelUtil.handleChangeVersionBeforeOperation(view, e, model);
        return e.isCancel();
    }

    /**
     * Appends a row and links it to its parent through pid, with 0 meaning no parent, as the tree
     * assertions below rely on.
     */
    private static DynamicObject treeRow(DynamicObjectCollection rows, long id, long pid, String remark) {
        DynamicObject row = rows.addNew();
        row.set("id", id);
        row.set("pid", pid);
        row.set("remark", remark);
        return row;
    }

    @Test
    void onlyAnAuditedLatestVersionWithANumberMayChange() {
        FormView view = new FormView(null);
        // Three refusals with one fault each: status A instead of C, a version that is not the
        // latest, and an empty number.
        assertTrue(cancelled(view, model("A", true, "CM-1")));
        assertTrue(cancelled(view, model("C", false, "CM-1")));
        assertTrue(cancelled(view, model("C", true, "")));
        // One message per refusal, in the order the cases ran; the accepted case that follows adds
        // none.
        assertEquals(Arrays.asList("该方案不是审核状态，不允许变更。", "该方案非最新版本，不允许变更。", "当前表单编码为空。"), view.getMessages());
        assertFalse(cancelled(view, model("C", true, "CM-1")));
        assertEquals(3, view.getMessages().size());
    }

    @Test
    void changeOpensTheNextVersionAndCopiesTheSourceIntoIt(@TempDir Path files) throws Exception {
        DynamicObject source = model("C", true, "CM-9");
        source.set("name", "Steel cost");
        source.set("originalid", 880001L);
        source.set("material", 5L);
        DynamicObject org = source.getDynamicObjectCollection("purorgs").addNew();
        org.set(0, 1L);
        org.set(1, 100000L);
        org.set(2, 100000L);
        DynamicObjectCollection tree = source.getDynamicObjectCollection("treeentryentity");
        treeRow(tree, 701L, 0L, "root");
        treeRow(tree, 702L, 701L, "child");
        treeRow(tree, 703L, 702L, "grandchild");
        // Saved first so that source has a primary key, which both the attachment and the shown
        // form's id parameter use.
        SaveServiceHelper.save(new DynamicObject[]{source});
        Files.createDirectories(files.resolve("cm"));
        Files.write(files.resolve("cm/plan.txt"), "plan".getBytes(StandardCharsets.UTF_8));
        // Points the file service at the temporary folder so that the attachment URL's path
        // cm/plan.txt reads the file written above.
        System.setProperty("fileservice.root", files.toString());
        Map<String, Object> attachment = new HashMap<>();
        attachment.put("url", "http://localhost/ierp/attachment/download.do?path=cm/plan.txt");
        attachment.put("name", "plan.txt");
        attachment.put("size", 4);
        attachment.put("status", "success");
        AttachmentServiceHelper.setAttachments("pbd_costmodel", source.getPkValue(), "attachmentpanelap", Collections.singletonList(attachment));
        RequestContext.get().setClientFullContextPath("http://localhost/ierp");

        FormView sourceView = new FormView(source);
        PbdCostModelUtil.handleChangeVersionAfterOperation(sourceView, source);
        BillShowParameter shown = sourceView.getShownForms().get(0);
        assertEquals("pbd_costmodel", shown.getFormId());
        assertEquals(ShowType.MainNewTabPage, shown.getShowType());
        assertEquals(OperationStatus.EDIT, shown.getStatus());
        // Primary key 0 opens a blank bill; the source reaches it only through the custom
        // parameters.
        assertEquals(0L, shown.getPkId());
        assertEquals(source.getPkValue(), shown.getCustomParams().get("id"));
        assertEquals(true, shown.getCustomParams().get("isChangeVesion"));

        FormView view = new FormView(BusinessDataServiceHelper.newDynamicObject("pbd_costmodel"));
        AttachmentPanel panel = new AttachmentPanel();
        view.addControl("attachmentpanelap", panel);
        // Copied into a new map because copyCustomParamsToModel removes keys from the map it gets,
        // as the check on customParams shows.
        Map<String, Object> customParams = new HashMap<>(shown.getCustomParams());
        PbdCostModelUtil.copyCustomParamsToModel(view, customParams);
        DynamicObject copy = view.getDataEntity();
        assertEquals("CM-9", copy.get("number"));
        assertEquals("Steel cost", copy.get("name"));
        assertEquals(880001L, copy.get("originalid"));
        // The copy gets version 002 and status A, and material is not carried over.
        assertEquals("002", copy.get("version"));
        assertEquals("A", copy.get("status"));
        assertNull(copy.get("material"));
        DynamicObject copiedOrg = copy.getDynamicObjectCollection("purorgs").get(0);
        // In each purorgs row the first column is left null while the other two are copied.
        assertEquals(Arrays.asList(null, 100000L, 100000L), Arrays.asList(copiedOrg.get(0), copiedOrg.get(1), copiedOrg.get(2)));
        DynamicObjectCollection rows = copy.getDynamicObjectCollection("treeentryentity");
        // All three tree rows are copied in order with new ids; each pid is rewritten to the new
        // id of its parent, while the root keeps 0.
        assertEquals(3, rows.size());
        assertEquals("grandchild", rows.get(2).get("remark"));
        assertEquals(0L, rows.get(0).get("pid"));
        assertEquals(rows.get(0).get("id"), rows.get(1).get("pid"));
        assertEquals(rows.get(1).get("id"), rows.get(2).get("pid"));
        assertFalse(rows.get(0).get("id").equals(701L));
        // Only number is left in the passed map, because id and isChangeVesion are taken out by
        // the copy.
        assertEquals(Collections.singletonMap("number", "CM-9"), customParams);
        Map<String, Object> uploaded = panel.getUploaded().get(0);
        String url = (String) uploaded.get("url");
        // The attachment is copied into the temporary file cache under the client context path;
        // its type comes from the file extension and its size is carried over.
        assertTrue(url.startsWith("http://localhost/ierp/tempfile/"), url);
        assertEquals("txt", uploaded.get("type"));
        assertEquals(4, uploaded.get("size"));
        try (InputStream in = CacheFactory.getCommonCacheFactory().getTempFileCache().getInputStream(url.substring("http://localhost/ierp/".length()))) {
            assertEquals("plan", new Scanner(in, "UTF-8").next());
        }
        // Runs only where /proc/self/fd lists the process's open files, as on Linux; elsewhere
        // this check is skipped.
        if (Files.isDirectory(Paths.get("/proc/self/fd"))) {
            // The copy leaves no file descriptor open on the source attachment.
            try (Stream<Path> descriptors = Files.list(Paths.get("/proc/self/fd"))) {
                for (Path fd : descriptors.collect(Collectors.toList())) {
                    assertFalse(fd.toFile().getCanonicalPath().endsWith("plan.txt"));
                }
            }
        }

        // Without an attachment panel on the view, the copy still runs and sets the version.
        FormView noPanel = new FormView(BusinessDataServiceHelper.newDynamicObject("pbd_costmodel"));
        PbdCostModelUtil.copyCustomParamsToModel(noPanel, new HashMap<>(shown.getCustomParams()));
        assertEquals("002", noPanel.getDataEntity().get("version"));

        copy.set("status", "C");
        SaveServiceHelper.save(new DynamicObject[]{copy});
        PbdCostModelUtil.handleChangeVersionAfterOperation(sourceView, source);
        // Once a copy has been saved with status C, a second change on the source shows that saved
        // copy by its primary key instead of a blank bill.
        assertEquals(copy.getPkValue(), sourceView.getShownForms().get(1).getPkId());
    }

    @Test
    void treeRows() {
        DynamicObjectCollection rows = BusinessDataServiceHelper.newDynamicObject("pbd_costmodel").getDynamicObjectCollection("treeentryentity");
        DynamicObject root = treeRow(rows, 1L, 0L, null);
        DynamicObject child = treeRow(rows, 2L, 1L, null);
        treeRow(rows, 3L, 2L, null);
        Map<Object, DynamicObject> byId = new HashMap<>();
        rows.forEach(row -> byId.put(row.get("id"), row));
        // getHierarchyLevel takes a row index and counts levels along pid from 1 at the root:
        // index 2 leads to pid 2, then 1, then 0, so its level is 3.
        assertEquals(1, PbdCostModelUtil.getHierarchyLevel(0, rows, byId));
        assertEquals(2, PbdCostModelUtil.getHierarchyLevel(1, rows, byId));
        assertEquals(3, PbdCostModelUtil.getHierarchyLevel(2, rows, byId));

        assertFalse(PbdCostModelUtil.isUserInformationProvided(child));
        child.set("price", new BigDecimal("0"));
        child.set("ispricecomparable", true);
        // A zero price counts as not provided even with ispricecomparable set, while a positive
        // price with it counts; a null row never does.
        assertFalse(PbdCostModelUtil.isUserInformationProvided(child));
        child.set("price", new BigDecimal("9.9"));
        assertTrue(PbdCostModelUtil.isUserInformationProvided(child));
        assertFalse(PbdCostModelUtil.isUserInformationProvided(null));

        // Clears the leaf flag and the pricing fields of this row only; id, pid and the other
        // rows, whose isleaf defaults to true, are untouched.
        PbdCostModelUtil.clearNonLeafNodeFields(child);
        assertFalse(child.getBoolean("isleaf"));
        assertNull(child.get("price"));
        assertNull(child.get("ispricecomparable"));
        assertEquals(2L, child.get("id"));
        assertEquals(1L, child.get("pid"));
        assertTrue(root.getBoolean("isleaf"));
    }

    @Test
    void formulas() {
        // Blank text gives an empty formula object rather than null, so getExpression can still be
        // called on it.
        CRFormula empty = PbdCostModelUtil.deserialize("  ");
        assertNull(empty.getExpression());
        CRFormula formula = PbdCostModelUtil.deserialize("{\"expression\":\"price * qty\",\"description\":\"单价 * 数量\"}");
        assertEquals("price * qty", formula.getExpression());
        assertEquals("单价 * 数量", formula.getDescription());
        // Variables come in order of first use, each once: the second price is dropped, round is
        // skipped as a function, and 2 is skipped as a number, as are quoted text and decimals
        // below.
        assertEquals(Arrays.asList("price", "qty", "tax"), PbdCostModelUtil.tranExpression("price * qty + round(tax, 2) + price"));
        assertEquals(Collections.singletonList("qty"), PbdCostModelUtil.tranExpression("qty * 'rate' + 1.5"));
        assertTrue(PbdCostModelUtil.tranExpression("").isEmpty());
    }

    @Test
    void versionAndCodeStrings() {
        // Keeps three digits with zero padding, so 099 becomes 100.
        assertEquals("008", PbdCostModelUtil.incrementCode("007"));
        assertEquals("100", PbdCostModelUtil.incrementCode("099"));
        // 999 has no three-digit successor and throws IllegalStateException; text that is not
        // digits throws NumberFormatException.
        assertThrows(IllegalStateException.class, () -> PbdCostModelUtil.incrementCode("999"));
        assertThrows(NumberFormatException.class, () -> PbdCostModelUtil.incrementCode("V1"));
        // Leading zeros are dropped before the prefix is added, and empty text counts as 0.
        assertEquals("V3", PbdCostModelUtil.convertToVersion("003", "V"));
        assertEquals("V0", PbdCostModelUtil.convertToVersion("", "V"));
        // Six letters, the id written in base 32 with A for 0: 32 * 32 + 25 has the digits 1, 0,
        // 25, giving B, A, Z after three leading A's.
        assertEquals("AAAAAB", PbdCostModelUtil.idToLetterCode(1));
        assertEquals("AAABAZ", PbdCostModelUtil.idToLetterCode(32 * 32 + 25));
        // A digit of 26 gives the same letter as 0, so different ids can share a code.
        assertEquals(PbdCostModelUtil.idToLetterCode(0), PbdCostModelUtil.idToLetterCode(26));
        String code = PbdCostModelUtil.generate(8);
        // generate returns as many capital letters as asked, and an empty string for length 0.
        assertTrue(code.matches("[A-Z]{8}"), code);
        assertEquals("", PbdCostModelUtil.generate(0));
    }
}
