/*
 * Checks the field tree that MetaHelper builds from test entity metadata with the default strategy
 * or an overriding one, its refusal of missing metadata, and the translation of dotted keys by
 * MultiLangUtils. The assertions on display text assume Chinese, which is set once for the whole
 * class.
 */
package kd.scm.pbd.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.tree.TreeNode;
import kd.bos.exception.KDBizException;
import kd.scm.pbd.common.strategy.DefaultSelectStrategy;
import kd.scm.pbd.common.utils.MetaHelper;
import kd.scm.pbd.common.utils.MultiLangUtils;

class MetaHelperTest {

    @BeforeAll
    static void chinese() {
        // Changes the JVM default for every later test in the same run, not only for this class.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
    }

    private static List<String> ids(TreeNode node) {
        return node.getChildren().stream().map(TreeNode::getId).collect(Collectors.toList());
    }

    @Test
    void buildsTheFieldTreeWithEntriesAndSubEntries() {
        TreeNode root = new MetaHelper("pbd_test_bill").buildTree();
        assertEquals("测试单", root.getText());
        // The root has id 0 and the entity's display name as its text, and entry nodes hang under
        // it with parent id 0.
        assertEquals("0", root.getId());
        List<String> ids = ids(root);
        // Head fields use their bare key as id, and each entry appears as a node named after the
        // entry.
        assertTrue(ids.containsAll(java.util.Arrays.asList("billno", "supplier", "remark", "remark_tag", "material", "items")));
        assertEquals("单据编号", root.getChildren().get(ids.indexOf("billno")).getText());

        TreeNode items = root.getChildren().get(ids.indexOf("items"));
        assertEquals("明细", items.getText());
        assertEquals("0", items.getParentId());
        // Entry fields get the entry as a prefix (items.qty), while the sub-entry node keeps its
        // bare name lots.
        assertTrue(ids(items).containsAll(java.util.Arrays.asList("items.qty", "items.goods", "lots")));
        TreeNode lots = items.getChildren().get(ids(items).indexOf("lots"));
        // Sub-entry fields carry both levels, as in items.lots.lotno.
        assertEquals(java.util.Collections.singletonList("items.lots.lotno"), ids(lots));
        assertEquals("批号", lots.getChildren().get(0).getText());

        // Built from a MainEntityType instead of a key, the JSON form carries the same ids and
        // texts.
        String json = new MetaHelper(EntityMetadataCache.getDataEntityType("pbd_test_bill")).buildTree2JSON();
        assertTrue(json.contains("\"id\":\"items.lots.lotno\""), json);
        assertTrue(json.contains("\"text\":\"批号\""), json);
    }

    @Test
    void subEntryBeforeItsEntrysFieldsOrAloneStaysInTheTree() {
        TreeNode root = new MetaHelper("pbd_test_plan").buildTree();
        // Children come in this order: stages lists its sub-entry steps before its own field, and
        // phases still appears although it holds only a sub-entry.
        assertEquals(java.util.Arrays.asList("planno", "name", "goods", "stages", "phases"), ids(root));
        TreeNode stages = root.getChildren().get(3);
        assertEquals(java.util.Arrays.asList("steps", "stages.stagename"), ids(stages));
        assertEquals(java.util.Collections.singletonList("stages.steps.stepno"), ids(stages.getChildren().get(0)));
        TreeNode phases = root.getChildren().get(4);
        assertEquals(java.util.Collections.singletonList("phases.tasks.taskno"), ids(phases.getChildren().get(0)));

        DefaultSelectStrategy noStages = new DefaultSelectStrategy() {
            @Override
            public boolean filterEntryPro(EntryType entryType) {
                return !"stages".equals(entryType.getName());
            }
        };
        // Rejecting stages drops it together with its sub-entry and fields and leaves the other
        // entries in place.
        assertEquals(java.util.Arrays.asList("planno", "name", "goods", "phases"), ids(new MetaHelper(noStages, "pbd_test_plan").buildTree()));
    }

    @Test
    void ownStrategyDecidesWhichEntriesAppear() {
        DefaultSelectStrategy headOnly = new DefaultSelectStrategy() {
            @Override
            public boolean filterEntryPro(EntryType entryType) {
                return false;
            }
        };
        MainEntityType meta = EntityMetadataCache.getDataEntityType("pbd_test_bill");
        // With every entry rejected only head fields remain, and the key constructor and the
        // metadata constructor give the same count.
        List<String> ids = ids(new MetaHelper(headOnly, meta).buildTree());
        assertTrue(ids.contains("billno"));
        assertTrue(!ids.contains("items") && !ids.contains("lots"));
        assertEquals(ids.size(), new MetaHelper(headOnly, "pbd_test_bill").buildTree().getChildren().size());
    }

    @Test
    void anEntityWithoutSchemaIsRefused() {
        // An unknown key fails in the constructor with this message, and a null MainEntityType
        // fails too, so no tree is ever built without metadata.
        KDBizException e = assertThrows(KDBizException.class, () -> new MetaHelper("pbd_no_such_entity"));
        assertEquals("MetaHelper:传入的实体对象不能为空。", e.getMessage());
        assertThrows(KDBizException.class, () -> new MetaHelper((MainEntityType) null));
    }

    @Test
    void dottedKeyInTheAskedLanguage() {
        MainEntityType meta = EntityMetadataCache.getDataEntityType("pbd_test_bill");
        // Each dotted segment becomes the field's display name in the asked language; qty is found
        // although it is a field of the items entry, and an unknown segment stays as written.
        assertEquals("Material.Name", MultiLangUtils.getEntityKeyWithLang("en_US", meta, "material.name"));
        assertEquals("物料.名称", MultiLangUtils.getEntityKeyWithLang("zh_CN", meta, "material.name"));
        assertEquals("Qty.unknown", MultiLangUtils.getEntityKeyWithLang("en_US", meta, "qty.unknown"));
        MainEntityType plan = EntityMetadataCache.getDataEntityType("pbd_test_plan");
        assertEquals("Goods.Name", MultiLangUtils.getEntityKeyWithLang("en_US", plan, "goods.name"));
    }
}
