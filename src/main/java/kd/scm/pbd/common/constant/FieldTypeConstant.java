/*
 * Groups the string type codes of form field editors into category sets: multi-select basedata,
 * basedata, number, text, date, date range and attachment. Each of the 34 codes declared here
 * falls into exactly one of the seven sets, so a caller can test a field's type string against
 * each set with contains to decide how to treat the field. Every getter builds a fresh HashSet on
 * each call, so a caller may change its returned set without affecting other callers, at the cost
 * of one new allocation per call.
 */
package kd.scm.pbd.common.constant;

import java.util.HashSet;
import java.util.Set;

/**
 * Fields in an interface are implicitly public static final, and static interface methods are not
 * inherited by implementing types, so the getters must be called as
 * FieldTypeConstant.getTextType() and so on.
 */
public interface FieldTypeConstant {
    public static final String AMOUNTEDIT= "AmountEdit";
    public static final String ATTACHMENTEDIT= "AttachmentEdit";
    public static final String ATTACHMENTPANEL= "AttachmentPanel";
    public static final String BASEDATAEDIT= "BasedataEdit";
    public static final String BASEDATAPROPEDIT= "BasedataPropEdit";
    public static final String BILLSTATUSEDIT= "BillStatusEdit";
    public static final String CITYEDIT= "CityEdit";
    public static final String COMBOEDIT= "ComboEdit";
    public static final String DATEEDIT= "DateEdit";
    public static final String DATERANGEEDIT= "DateRangeEdit";
    public static final String DATETIMEEDIT= "DateTimeEdit";
    public static final String DECIMALEDIT= "DecimalEdit";
    public static final String FIELDEDIT= "FieldEdit";
    public static final String ITEMCLASSEDIT= "ItemClassEdit";
    public static final String ITEMCLASSTYPEEDIT= "ItemClassTypeEdit";
    public static final String LARGETEXTEDIT= "LargeTextEdit";
    public static final String MAINORGEDIT= "MainOrgEdit";
    public static final String MULBASEDATAEDIT= "MulBasedataEdit";
    public static final String MULCOMBOEDIT= "MulComboEdit";
    public static final String ORGEDIT= "OrgEdit";
    public static final String QTYEDIT= "QtyEdit";
    public static final String TEXTEDIT= "TextEdit";
    public static final String UNITEDIT= "UnitEdit";
    public static final String USEREDIT= "UserEdit";
    public static final String GROUPEDIT= "GroupEdit";
    public static final String BIGINTEDIT= "BigintEdit";
    public static final String MATERIELEDIT= "MaterielEdit";
    public static final String CURRENCYEDIT= "CurrencyEdit";
    public static final String ADMINDIVISIONEDIT= "AdmindivisionEdit";
    public static final String ADDRESSEDIT= "AddressEdit";
    public static final String ASSISTANTEDIT = "AssistantEdit";
    public static final String EMAILEDIT = "EmailEdit";
    public static final String TELEPHONEEDIT = "TelephoneEdit";
    public static final String INTEGEREDIT = "IntegerEdit";


    /**
     * Set lookups compare whole strings exactly and case-sensitively, so a code such as
     * mulbasedataedit matches nothing here.
     */
    static Set<String> getMulBasedataType(){
        Set<String> typeSet=new HashSet<>();
        typeSet.add(MULBASEDATAEDIT);
        return typeSet;
    }

    static Set<String> getBasedataType(){
        Set<String> typeSet=new HashSet<>();
        typeSet.add(BASEDATAEDIT);
        typeSet.add(MATERIELEDIT);
        typeSet.add(CURRENCYEDIT);
        typeSet.add(UNITEDIT);
        typeSet.add(GROUPEDIT);
        typeSet.add(ORGEDIT);
        typeSet.add(MAINORGEDIT);
        typeSet.add(USEREDIT);
        typeSet.add(CITYEDIT);
        typeSet.add(ADMINDIVISIONEDIT);
        typeSet.add(ADDRESSEDIT);
        typeSet.add(ITEMCLASSEDIT);
        typeSet.add(ASSISTANTEDIT);
        return typeSet;
    }

    static Set<String> getNumberType(){
        Set<String> typeSet=new HashSet<>();
        typeSet.add(DECIMALEDIT);
        typeSet.add(QTYEDIT);
        typeSet.add(AMOUNTEDIT);
        typeSet.add(BIGINTEDIT);
        typeSet.add(INTEGEREDIT);
        return typeSet;
    }

    /**
     * Combo, multi-select combo, bill status and basedata property editors are grouped with plain
     * text rather than with basedata; MULCOMBOEDIT sits in this set while MULBASEDATAEDIT has a
     * set of its own.
     */
    static Set<String> getTextType(){
        Set<String> typeSet=new HashSet<>();
        typeSet.add(TEXTEDIT);
        typeSet.add(LARGETEXTEDIT);
        typeSet.add(BILLSTATUSEDIT);
        typeSet.add(COMBOEDIT);
        typeSet.add(MULCOMBOEDIT);
        typeSet.add(FIELDEDIT);
        typeSet.add(ITEMCLASSTYPEEDIT);
        typeSet.add(BASEDATAPROPEDIT);
        typeSet.add(EMAILEDIT);
        typeSet.add(TELEPHONEEDIT);
        return typeSet;
    }

    /**
     * DateRangeEdit is kept out of this set and is returned alone by getDateRangeType.
     */
    static Set<String> getDateType(){
        Set<String> typeSet=new HashSet<>();
        typeSet.add(DATEEDIT);
        typeSet.add(DATETIMEEDIT);
        return typeSet;
    }
    static Set<String> getDateRangeType(){
        Set<String> typeSet=new HashSet<>();
        typeSet.add(DATERANGEEDIT);
        return typeSet;
    }

    static Set<String> getAttachType(){
        Set<String> typeSet=new HashSet<>();
        typeSet.add(ATTACHMENTEDIT);
        typeSet.add(ATTACHMENTPANEL);
        return typeSet;
    }
}
