package SAT.Estoque;

import SAT.ReducaoZ.Class_RedZ_Assina_XML;

public class Class_Estoque_Assina_XML {

    /**
     * Mesma assinatura envelopada da Reducao Z, com o mesmo certificado.
     */
    public static String Assina_XML_Envio(String xml) {
        // Delegates so stock documents get exactly the Z reduction signature; any change there
        // applies here too.
        return Class_RedZ_Assina_XML.Assina_XML_Envio(xml);
    }
}
