/*
 * Maps an editor type name to a field type code string. TextEdit and every unlisted name give "0".
 * A null name throws NullPointerException, as a switch on a null String does.
 */
package kd.scm.pbd.common.utils;

public class MultiTypeEditUtils {
    public static String getFieldType(String pro) {
        String type = "";
        switch (pro) {
            case "TextEdit":
                type = "0";
                break;
            case "DecimalEdit":
            case "AmountEdit":
                type = "3";
                break;
            case "DateTimeEdit":
                type = "5";
                break;
               case "FieldEdit":
                type = "7";
                break;
            // BasedataEdit and OrgEdit fall through to the UserEdit case, so all four give "8".
            case "BasedataEdit":
            case "OrgEdit":

            case "UserEdit":
            case "MainOrgEdit":
                type = "8";
                break;
            case "ComboEdit":
            case "BillStatusEdit":
                type = "9";
                break;
            default:
                type = "0";
                break;
        }
        return type;
        
        
    }
}
