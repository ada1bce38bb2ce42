package plugins;

/**
 * Valor em dinheiro, duas casas decimais.
 */
public class Class_Dinheiro_Document extends Class_Decimal_Document {

    public Class_Dinheiro_Document() {
        // Two decimals; any minus sign is dropped.
        super(2, false);
    }
}
