package SAT.Estoque;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * aqui estão fabricando os estoque, mensagem, pafecf, produto e estabelecimento
 * 
 */

@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of the classes of this package
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Estoque }
     * 
     */
    public Estoque createEstoque() {
        // Every factory method returns a new, empty instance with all fields null except the
        // primitive boolean. No shared state is kept.
        return new Estoque();
    }

    /**
     * Create an instance of {@link Estoque.Mensagem }
     * 
     */
    public Estoque.Mensagem createEstoqueMensagem() {
        return new Estoque.Mensagem();
    }

    /**
     * Create an instance of {@link Estoque.Mensagem.DadosEstoque }
     * 
     */
    public Estoque.Mensagem.DadosEstoque createEstoqueMensagemDadosEstoque() {
        return new Estoque.Mensagem.DadosEstoque();
    }

    /**
     * Create an instance of {@link Estoque.Mensagem.DadosEstoque.Produtos }
     * 
     */
    public Estoque.Mensagem.DadosEstoque.Produtos createEstoqueMensagemDadosEstoqueProdutos() {
        return new Estoque.Mensagem.DadosEstoque.Produtos();
    }

    /**
     * Create an instance of {@link Estoque.Mensagem.Estabelecimento }
     * 
     */
    public Estoque.Mensagem.Estabelecimento createEstoqueMensagemEstabelecimento() {
        return new Estoque.Mensagem.Estabelecimento();
    }

    /**
     * Create an instance of {@link Estoque.Mensagem.PafEcf }
     * 
     */
    public Estoque.Mensagem.PafEcf createEstoqueMensagemPafEcf() {
        return new Estoque.Mensagem.PafEcf();
    }

    /**
     * Create an instance of {@link Estoque.Mensagem.DadosEstoque.Produtos.Produto }
     * 
     */
    public Estoque.Mensagem.DadosEstoque.Produtos.Produto createEstoqueMensagemDadosEstoqueProdutosProduto() {
        // Products created here still have to be added through getProduto().add on a Produtos
        // instance; creating them does not attach them anywhere.
        return new Estoque.Mensagem.DadosEstoque.Produtos.Produto();
    }

}
