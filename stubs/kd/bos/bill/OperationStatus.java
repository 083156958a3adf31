// Stand-in for the host platform's bill statuses when opened.
package kd.bos.bill;

public enum OperationStatus {
    EDIT
}
