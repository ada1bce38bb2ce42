package nfe;

/**
 * Carrega as cidades da UF (CIDADES) no campo cidade da transportadora.
 */
public class Class_NFe_Cidade_UF_Transportadora {

    protected static void Lista_Cidades(String uf) {
        // Shares Listar_Cidades with the recipient form; only the target field differs.
        Interface_NFe.Listar_Cidades(Interface_NFe.txt_transportadora_cidade, uf);
    }
}
