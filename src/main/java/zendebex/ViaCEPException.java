package zendebex;

public class ViaCEPException extends Exception {

    /**
     * These start empty, not null, so hasCEP works after the two-argument constructor.
     */
    private String CEP = "";
    private String Classe = "";

    /**
     * Exception do ViaCEP.
     *
     * @param e Mensagem de erro
     * @param classe Classe onde o erro aconteceu
     */
    public ViaCEPException(String e, String classe) {
        // No CEP is set here; hasCEP stays false until setCEP is called.
        super(e);
        this.Classe = classe;
    }

    /**
     * Exception do ViaCEP.
     *
     * @param e Mensagem de erro
     * @param cep CEP que gerou o erro
     * @param classe Classe onde o erro aconteceu
     */
    public ViaCEPException(String e, String cep, String classe) {
        super(e);
        this.CEP = cep;
        this.Classe = classe;
    }

    /**
     * Preenche ou altera CEP do erro
     *
     * @param CEP CEP que gerou o erro
     */
    public void setCEP(String CEP) {
        this.CEP = CEP;
    }

    /**
     * Recupera CEP do erro
     *
     * @return CEP que gerou o erro
     */
    public String getCEP() {
        return (this.CEP);
    }

    /**
     * Verifica se existe CEP
     *
     * @return Se existir CEP retorna TRUE
     */
    public boolean hasCEP() {
        // An empty CEP counts as absent, whether it was never set or set to empty.
        return (!this.CEP.isEmpty());
    }

    /**
     * Retorna Classe que gerou o erro
     *
     * @return Classe
     */
    public String getClasse() {
        return (this.Classe);
    }

}
