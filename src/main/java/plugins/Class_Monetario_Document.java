package plugins;

/**
 * Valor monetario com sinal, duas casas decimais.
 */
public class Class_Monetario_Document extends Class_Decimal_Document {

    public Class_Monetario_Document() {
        // Two decimals; a leading minus is kept.
        super(2, true);
    }
}
