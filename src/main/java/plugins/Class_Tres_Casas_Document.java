package plugins;

/**
 * Numero com tres casas decimais.
 */
public class Class_Tres_Casas_Document extends Class_Decimal_Document {

    public Class_Tres_Casas_Document() {
        // Three decimals; no minus sign.
        super(3, false);
    }
}
