package zendebex;

/**
 * Callbacks for a CEP lookup: one for success, one for error.
 */
public interface ViaCEPEvents {

    /**
     * Em caso de sucesso, retorna um objeto ViaCEP
     *
     * @param cep Objeto ViaCEP
     */
    public void onCEPSuccess(final ViaCEP cep);

    /**
     * Em caso de erros, retorna uma mensagem de erro
     *
     * @param e Mensagem de erro
     */
    public void onCEPError(final String e);

}
