import kd.scm.pbd.common.utils.GZIPUtils;
import kd.scm.pbd.common.utils.MetaHelper;

/**
 * A short tour of scm-pbd-common: the field tree of an entity whose schema this example owns
 * (metadata/demo_supplier.json beside this file), and a text round-tripped through GZIP.
 */
@SuppressWarnings("deprecation") // GZIPUtils is kept for its callers
public class Example {
    public static void main(String[] args) {
        System.out.println("Field tree of demo_supplier:");
        System.out.println(new MetaHelper("demo_supplier").buildTree2JSON());

        String text = "采购基础资料 purchase base data";
        byte[] zipped = GZIPUtils.compress(text);
        System.out.println("GZIP: " + text.length() + " characters -> " + zipped.length + " bytes -> " + GZIPUtils.uncompressToString(zipped));
    }
}
