package nfe;

/**
 * Carrega as cidades da UF (CIDADES) no campo cidade do destinatario.
 */
public class Class_NFe_Cidade_UF_Destinatario {

    protected static void Lista_Cidades(String uf) {
        // Shares Listar_Cidades with the transport form; only the target field differs.
        Interface_NFe.Listar_Cidades(Interface_NFe.txt_destinatario_cidade, uf);
    }
}
