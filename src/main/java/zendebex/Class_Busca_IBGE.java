/*
 * Looks up a postal code (CEP) through ViaCEP and keeps the city, state and IBGE code in static
 * fields that every instance shares, so the getters show the latest lookup by any caller.
 */
package zendebex;

public class Class_Busca_IBGE {
    
    public static String IBGE = "";
    public static String CIDADE = "";
    public static String UF = "";

    public void ConsultaIBGE(String CEP) {
        try {
            // Cleared first so a rejected or failed lookup leaves empty strings, not the previous
            // result.
            IBGE = "";
            CIDADE = "";
            UF = "";
            
            // Only digits count, e.g. "01310-100" becomes "01310100", which has 8 digits and is
            // queried.
            if (CEP.replaceAll("[^0-9]", "").length() == 8) {
                final ViaCEP viaCEP = new ViaCEP(CEP.replaceAll("[^0-9]", ""));
                CIDADE = viaCEP.getLocalidade();
                UF = viaCEP.getUf();
                IBGE = viaCEP.getIbge();
            }

        } catch (ViaCEPException e) {

//Não erro
        }
    }

    public String retornaIBGE() {
        return IBGE;
    }

    public String retornaCIDADE() {
        return CIDADE;
    }

    public String retornaUF() {
        return UF;
    }

}
