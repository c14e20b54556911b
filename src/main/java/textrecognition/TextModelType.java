/*
 * Text model kinds, each with a fixed code returned by getNumber, 0 to 3 in declaration order.
 */
package textrecognition;

public enum TextModelType implements CodedEnum {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);
    
    public final int typeCode;

    TextModelType(int i) {

        this.typeCode = i;
    }

    @Override // textrecognition.CodedEnum
    public final int getNumber() {
        return this.typeCode;
    }
}
