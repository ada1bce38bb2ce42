/*
 * Supplies the factory methods that JAXB uses for the ReducaoZ message tree: no-argument creators
 * that just call the constructor of the root and of each nested type, and JAXBElement wrappers
 * that name the Estabelecimento, PafEcf and Ecf children of Mensagem. Class_Gera_XML_RedZ calls
 * createReducaoZ for the root, sets its version and message, then marshals it. Objects from these
 * creators hold nothing the caller has not set, so the caller links them into the tree itself.
 */
package SAT.ReducaoZ;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Each name has an empty namespace URI, so these elements are written without a prefix. Each
     * QName is shared by the matching wrapper method below.
     */
    private final static QName _ReducaoZMensagemEstabelecimento_QNAME = new QName("", "Estabelecimento");
    private final static QName _ReducaoZMensagemPafEcf_QNAME = new QName("", "PafEcf");
    private final static QName _ReducaoZMensagemEcf_QNAME = new QName("", "Ecf");

    /**
     * The root object, to which Class_Gera_XML_RedZ adds version "1.0" and the filled Mensagem
     * before marshalling.
     */
    public ReducaoZ createReducaoZ() {
        return new ReducaoZ();
    }

    public ReducaoZ.Mensagem createReducaoZMensagem() {
        return new ReducaoZ.Mensagem();
    }

    public ReducaoZ.Mensagem.Ecf createReducaoZMensagemEcf() {
        return new ReducaoZ.Mensagem.Ecf();
    }

    public ReducaoZ.Mensagem.Ecf.DadosReducaoZ createReducaoZMensagemEcfDadosReducaoZ() {
        return new ReducaoZ.Mensagem.Ecf.DadosReducaoZ();
    }

    public ReducaoZ.Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais createReducaoZMensagemEcfDadosReducaoZTotalizadoresParciais() {
        return new ReducaoZ.Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais();
    }

    public ReducaoZ.Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais.TotalizadorParcial createReducaoZMensagemEcfDadosReducaoZTotalizadoresParciaisTotalizadorParcial() {
        return new ReducaoZ.Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais.TotalizadorParcial();
    }

    public ReducaoZ.Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais.TotalizadorParcial.ProdutosServicos createReducaoZMensagemEcfDadosReducaoZTotalizadoresParciaisTotalizadorParcialProdutosServicos() {
        return new ReducaoZ.Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais.TotalizadorParcial.ProdutosServicos();
    }

    public ReducaoZ.Mensagem.Estabelecimento createReducaoZMensagemEstabelecimento() {
        return new ReducaoZ.Mensagem.Estabelecimento();
    }

    public ReducaoZ.Mensagem.PafEcf createReducaoZMensagemPafEcf() {
        return new ReducaoZ.Mensagem.PafEcf();
    }

    public ReducaoZ.Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais.TotalizadorParcial.ProdutosServicos.Produto createReducaoZMensagemEcfDadosReducaoZTotalizadoresParciaisTotalizadorParcialProdutosServicosProduto() {
        return new ReducaoZ.Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais.TotalizadorParcial.ProdutosServicos.Produto();
    }

    public ReducaoZ.Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais.TotalizadorParcial.ProdutosServicos.Servico createReducaoZMensagemEcfDadosReducaoZTotalizadoresParciaisTotalizadorParcialProdutosServicosServico() {
        return new ReducaoZ.Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais.TotalizadorParcial.ProdutosServicos.Servico();
    }

    /**
     * The scope limits this declaration to an Estabelecimento inside Mensagem. The returned
     * wrapper joins the QName, the declared type, that scope and the given value, which it does
     * not check.
     */
    @XmlElementDecl(namespace = "", name = "Estabelecimento", scope = ReducaoZ.Mensagem.class)
    public JAXBElement<ReducaoZ.Mensagem.Estabelecimento> createReducaoZMensagemEstabelecimento(ReducaoZ.Mensagem.Estabelecimento value) {
        return new JAXBElement<>(_ReducaoZMensagemEstabelecimento_QNAME, ReducaoZ.Mensagem.Estabelecimento.class, ReducaoZ.Mensagem.class, value);
    }

    @XmlElementDecl(namespace = "", name = "PafEcf", scope = ReducaoZ.Mensagem.class)
    public JAXBElement<ReducaoZ.Mensagem.PafEcf> createReducaoZMensagemPafEcf(ReducaoZ.Mensagem.PafEcf value) {
        return new JAXBElement<>(_ReducaoZMensagemPafEcf_QNAME, ReducaoZ.Mensagem.PafEcf.class, ReducaoZ.Mensagem.class, value);
    }

    @XmlElementDecl(namespace = "", name = "Ecf", scope = ReducaoZ.Mensagem.class)
    public JAXBElement<ReducaoZ.Mensagem.Ecf> createReducaoZMensagemEcf(ReducaoZ.Mensagem.Ecf value) {
        return new JAXBElement<>(_ReducaoZMensagemEcf_QNAME, ReducaoZ.Mensagem.Ecf.class, ReducaoZ.Mensagem.class, value);
    }
}
