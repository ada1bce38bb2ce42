package plugins;

import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Quantidade com as casas decimais do terminal (CASAS_DECIMAIS_QNT).
 */
public class Class_Quantidade_Document extends Class_Decimal_Document {

    public Class_Quantidade_Document() {
        // Reads the value when the field is built, so later changes don't affect existing fields.
        super(Class_Variaveis_PAF_ECF.CASAS_DECIMAIS_QNT, false);
    }
}
