package SAT.Estoque;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.w3._2000._09.xmldsig.SignatureType;

/**
 * classe é utilizada por: gerar mapa de estoque para enviar para o fisco
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "mensagem",
    "signature"
})
@XmlRootElement(name = "Estoque")
public class Estoque {

    // Mensagem is declared before Signature in propOrder, so it is always marshalled first.
    // Required means the schema expects it, but JAXB does not stop a null field from being
    // marshalled; the caller must fill it.
    @XmlElement(name = "Mensagem", required = true)
    protected Estoque.Mensagem mensagem;
    // This element lives in the XML Digital Signature namespace, not the document's default
    // namespace, so its name is qualified even though the surrounding elements are not.
    @XmlElement(name = "Signature", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
    protected SignatureType signature;
    // This is serialized as the attribute Versao on the root element, not as a child element. When
    // it is null, the attribute is simply omitted.
    @XmlAttribute(name = "Versao")
    protected String versao;

    /**
     * Gets the value of the mensagem property.
     * 
     * @return
     *     possible object is
     *     {@link Estoque.Mensagem }
     *     
     */
    public Estoque.Mensagem getMensagem() {
        // This returns the live object, not a copy, so changes made through it show up in the next
        // marshal.
        return mensagem;
    }

    /**
     * Sets the value of the mensagem property.
     * 
     * @param value
     *     allowed object is
     *     {@link Estoque.Mensagem }
     *     
     */
    public void setMensagem(Estoque.Mensagem value) {
        // Replacing the message after a signature was computed leaves the Signature element no
        // longer matching the content.
        this.mensagem = value;
    }

    /**
     * Gets the value of the signature property.
     * 
     * @return
     *     possible object is
     *     {@link SignatureType }
     *     
     */
    public SignatureType getSignature() {
        return signature;
    }

    /**
     * Sets the value of the signature property.
     * 
     * @param value
     *     allowed object is
     *     {@link SignatureType }
     *     
     */
    public void setSignature(SignatureType value) {
        // The signature is stored as given. Nothing here checks that it covers the current
        // Mensagem.
        this.signature = value;
    }

    /**
     * Gets the value of the versao property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersao() {
        return versao;
    }

    /**
     * Sets the value of the versao property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersao(String value) {
        // The value is not validated. Whatever string is set is written verbatim into the Versao
        // attribute.
        this.versao = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "estabelecimento",
        "pafEcf",
        "dadosEstoque"
    })
    public static class Mensagem {

        // Estabelecimento, PafEcf and DadosEstoque are emitted in exactly this order, as fixed by
        // propOrder. Reordering the fields alone does not change the output, but editing propOrder
        // does.
        @XmlElement(name = "Estabelecimento", required = true)
        protected Estoque.Mensagem.Estabelecimento estabelecimento;
        @XmlElement(name = "PafEcf", required = true)
        protected Estoque.Mensagem.PafEcf pafEcf;
        @XmlElement(name = "DadosEstoque", required = true)
        protected Estoque.Mensagem.DadosEstoque dadosEstoque;

        /**
         * Gets the value of the estabelecimento property.
         * 
         * @return
         *     possible object is
         *     {@link Estoque.Mensagem.Estabelecimento }
         *     
         */
        public Estoque.Mensagem.Estabelecimento getEstabelecimento() {
            // This may be null until set, because no default instance is created.
            return estabelecimento;
        }

        /**
         * Sets the value of the estabelecimento property.
         * 
         * @param value
         *     allowed object is
         *     {@link Estoque.Mensagem.Estabelecimento }
         *     
         */
        public void setEstabelecimento(Estoque.Mensagem.Estabelecimento value) {
            this.estabelecimento = value;
        }

        /**
         * Gets the value of the pafEcf property.
         * 
         * @return
         *     possible object is
         *     {@link Estoque.Mensagem.PafEcf }
         *     
         */
        public Estoque.Mensagem.PafEcf getPafEcf() {
            // This may be null until set, like the other child elements of Mensagem.
            return pafEcf;
        }

        /**
         * Sets the value of the pafEcf property.
         * 
         * @param value
         *     allowed object is
         *     {@link Estoque.Mensagem.PafEcf }
         *     
         */
        public void setPafEcf(Estoque.Mensagem.PafEcf value) {
            this.pafEcf = value;
        }

        /**
         * Gets the value of the dadosEstoque property.
         * 
         * @return
         *     possible object is
         *     {@link Estoque.Mensagem.DadosEstoque }
         *     
         */
        public Estoque.Mensagem.DadosEstoque getDadosEstoque() {
            // This may be null until set. It holds the reference date and the product list.
            return dadosEstoque;
        }

        /**
         * Sets the value of the dadosEstoque property.
         * 
         * @param value
         *     allowed object is
         *     {@link Estoque.Mensagem.DadosEstoque }
         *     
         */
        public void setDadosEstoque(Estoque.Mensagem.DadosEstoque value) {
            this.dadosEstoque = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "dataReferencia",
            "produtos"
        })
        public static class DadosEstoque {

            // The field is a plain String but is marked with the xsd date schema type. The caller
            // must supply the lexical form itself, such as 2020-01-31, because no conversion or
            // check is done.
            @XmlElement(name = "DataReferencia", required = true)
            @XmlSchemaType(name = "date")
            protected String dataReferencia;
            // This is the wrapper element; the individual Produto entries are nested inside it.
            @XmlElement(name = "Produtos", required = true)
            protected Estoque.Mensagem.DadosEstoque.Produtos produtos;

            /**
             * Gets the value of the dataReferencia property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getDataReferencia() {
                // This returns the exact string that was set, with no parsing and no
                // normalization.
                return dataReferencia;
            }

            /**
             * Sets the value of the dataReferencia property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setDataReferencia(String value) {
                // The value is accepted as is; an invalid date is only caught by whoever validates
                // the generated XML.
                this.dataReferencia = value;
            }

            /**
             * Gets the value of the produtos property.
             * 
             * @return
             *     possible object is
             *     {@link Estoque.Mensagem.DadosEstoque.Produtos }
             *     
             */
            public Estoque.Mensagem.DadosEstoque.Produtos getProdutos() {
                // This may be null; the getter does not create an empty Produtos instance, unlike
                // getProduto below.
                return produtos;
            }

            /**
             * Sets the value of the produtos property.
             * 
             * @param value
             *     allowed object is
             *     {@link Estoque.Mensagem.DadosEstoque.Produtos }
             *     
             */
            public void setProdutos(Estoque.Mensagem.DadosEstoque.Produtos value) {
                // Setting null drops the Produtos element from the output, even though the schema
                // marks it required.
                this.produtos = value;
            }


            /**
             * <p>Java class for anonymous complex type.
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "produto"
            })
            public static class Produtos {

                // There is no wrapper for the list: each item becomes a repeated Produto element
                // directly under Produtos. An empty list produces an empty Produtos element.
                @XmlElement(name = "Produto")
                protected List<Estoque.Mensagem.DadosEstoque.Produtos.Produto> produto;

                /**
                 * Gets the value of the produto property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object.
                 * This is why there is not a <CODE>set</CODE> method for the produto property.
                 * 
                 * <p>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getProduto().add(newItem);
                 * </pre>
                 * 
                 * 
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link Estoque.Mensagem.DadosEstoque.Produtos.Produto }
                 * 
                 * 
                 */
                public List<Estoque.Mensagem.DadosEstoque.Produtos.Produto> getProduto() {
                    // The list is created lazily, so a getter call never returns null. A freshly
                    // unmarshalled object with no Produto elements also ends up with an empty list
                    // here.
                    if (produto == null) {
                        // ArrayList keeps insertion order, so products are marshalled in the order
                        // they were added. Duplicates are kept.
                        produto = new ArrayList<Estoque.Mensagem.DadosEstoque.Produtos.Produto>();
                    }
                    // This returns the field itself, so callers add and remove items directly on
                    // it; there is no setter.
                    return this.produto;
                }


                /**
                 * <p>Java class for anonymous complex type.
                 * 
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "descricao",
                    "codigoGTIN",
                    "codigoCEST",
                    "codigoNCMSH",
                    "codigoProprio",
                    "quantidade",
                    "quantidadeTotalAquisicao",
                    "unidade",
                    "valorUnitario",
                    "valorTotalAquisicao",
                    "valorTotalICMSDebitoFornecedor",
                    "valorBaseCalculoICMSST",
                    "valorTotalICMSST",
                    "situacaoTributaria",
                    "aliquota",
                    "isArredondado",
                    "ippt",
                    "situacaoEstoque"
                })
                public static class Produto {

                    // The element order of every Produto is fixed by propOrder, from Descricao
                    // through SituacaoEstoque. A field that is added without updating propOrder
                    // makes the JAXB context fail to build.
                    @XmlElement(name = "Descricao", required = true)
                    protected String descricao;
                    // GTIN, CEST and NCM/SH are kept as free text. No length or digit checks are
                    // made here.
                    @XmlElement(name = "CodigoGTIN", required = true)
                    protected String codigoGTIN;
                    @XmlElement(name = "CodigoCEST", required = true)
                    protected String codigoCEST;
                    @XmlElement(name = "CodigoNCMSH", required = true)
                    protected String codigoNCMSH;
                    @XmlElement(name = "CodigoProprio", required = true)
                    protected String codigoProprio;
                    // CollapsedStringAdapter trims leading and trailing whitespace and collapses
                    // internal runs to a single space when unmarshalling. For example, " 12.5 " is
                    // read back as "12.5".
                    @XmlElement(name = "Quantidade", required = true)
                    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                    protected String quantidade;
                    // The numeric fields are Strings, so the decimal separator and precision are
                    // whatever the caller formats. No arithmetic is done here.
                    @XmlElement(name = "QuantidadeTotalAquisicao", required = true)
                    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                    protected String quantidadeTotalAquisicao;
                    @XmlElement(name = "Unidade", required = true)
                    protected String unidade;
                    // As with the quantities, the unit value is text. A figure like 1,50 versus
                    // 1.50 passes through unchanged.
                    @XmlElement(name = "ValorUnitario", required = true)
                    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                    protected String valorUnitario;
                    @XmlElement(name = "ValorTotalAquisicao", required = true)
                    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                    protected String valorTotalAquisicao;
                    // This is the same collapsed-string handling as the other monetary fields;
                    // only the caller's formatting decides the output.
                    @XmlElement(name = "ValorTotalICMSDebitoFornecedor", required = true)
                    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                    protected String valorTotalICMSDebitoFornecedor;
                    @XmlElement(name = "ValorBaseCalculoICMSST", required = true)
                    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                    protected String valorBaseCalculoICMSST;
                    @XmlElement(name = "ValorTotalICMSST", required = true)
                    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                    protected String valorTotalICMSST;
                    @XmlElement(name = "SituacaoTributaria", required = true)
                    protected String situacaoTributaria;
                    // The rate is also a collapsed string. For example, "  18.00 " unmarshals to
                    // "18.00".
                    @XmlElement(name = "Aliquota", required = true)
                    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                    protected String aliquota;
                    // This is a primitive boolean, so it can never be absent. It defaults to false
                    // and is always marshalled, which is why it is not marked required.
                    @XmlElement(name = "IsArredondado")
                    protected boolean isArredondado;
                    // Ippt and SituacaoEstoque are stored as plain strings, with no adapter, so
                    // surrounding whitespace is kept.
                    @XmlElement(name = "Ippt", required = true)
                    protected String ippt;
                    @XmlElement(name = "SituacaoEstoque", required = true)
                    protected String situacaoEstoque;

                    /**
                     * Gets the value of the descricao property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getDescricao() {
                        return descricao;
                    }

                    /**
                     * Sets the value of the descricao property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setDescricao(String value) {
                        this.descricao = value;
                    }

                    /**
                     * Gets the value of the codigoGTIN property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getCodigoGTIN() {
                        return codigoGTIN;
                    }

                    /**
                     * Sets the value of the codigoGTIN property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setCodigoGTIN(String value) {
                        this.codigoGTIN = value;
                    }

                    /**
                     * Gets the value of the codigoCEST property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getCodigoCEST() {
                        return codigoCEST;
                    }

                    /**
                     * Sets the value of the codigoCEST property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setCodigoCEST(String value) {
                        this.codigoCEST = value;
                    }

                    /**
                     * Gets the value of the codigoNCMSH property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getCodigoNCMSH() {
                        return codigoNCMSH;
                    }

                    /**
                     * Sets the value of the codigoNCMSH property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setCodigoNCMSH(String value) {
                        this.codigoNCMSH = value;
                    }

                    /**
                     * Gets the value of the codigoProprio property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getCodigoProprio() {
                        return codigoProprio;
                    }

                    /**
                     * Sets the value of the codigoProprio property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setCodigoProprio(String value) {
                        this.codigoProprio = value;
                    }

                    /**
                     * Gets the value of the quantidade property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getQuantidade() {
                        return quantidade;
                    }

                    /**
                     * Sets the value of the quantidade property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setQuantidade(String value) {
                        this.quantidade = value;
                    }

                    /**
                     * Gets the value of the quantidadeTotalAquisicao property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getQuantidadeTotalAquisicao() {
                        return quantidadeTotalAquisicao;
                    }

                    /**
                     * Sets the value of the quantidadeTotalAquisicao property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setQuantidadeTotalAquisicao(String value) {
                        this.quantidadeTotalAquisicao = value;
                    }

                    /**
                     * Gets the value of the unidade property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getUnidade() {
                        return unidade;
                    }

                    /**
                     * Sets the value of the unidade property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setUnidade(String value) {
                        this.unidade = value;
                    }

                    /**
                     * Gets the value of the valorUnitario property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getValorUnitario() {
                        return valorUnitario;
                    }

                    /**
                     * Sets the value of the valorUnitario property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setValorUnitario(String value) {
                        this.valorUnitario = value;
                    }

                    /**
                     * Gets the value of the valorTotalAquisicao property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getValorTotalAquisicao() {
                        return valorTotalAquisicao;
                    }

                    /**
                     * Sets the value of the valorTotalAquisicao property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setValorTotalAquisicao(String value) {
                        this.valorTotalAquisicao = value;
                    }

                    /**
                     * Gets the value of the valorTotalICMSDebitoFornecedor property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getValorTotalICMSDebitoFornecedor() {
                        return valorTotalICMSDebitoFornecedor;
                    }

                    /**
                     * Sets the value of the valorTotalICMSDebitoFornecedor property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setValorTotalICMSDebitoFornecedor(String value) {
                        this.valorTotalICMSDebitoFornecedor = value;
                    }

                    /**
                     * Gets the value of the valorBaseCalculoICMSST property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getValorBaseCalculoICMSST() {
                        return valorBaseCalculoICMSST;
                    }

                    /**
                     * Sets the value of the valorBaseCalculoICMSST property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setValorBaseCalculoICMSST(String value) {
                        this.valorBaseCalculoICMSST = value;
                    }

                    /**
                     * Gets the value of the valorTotalICMSST property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getValorTotalICMSST() {
                        return valorTotalICMSST;
                    }

                    /**
                     * Sets the value of the valorTotalICMSST property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setValorTotalICMSST(String value) {
                        this.valorTotalICMSST = value;
                    }

                    /**
                     * Gets the value of the situacaoTributaria property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getSituacaoTributaria() {
                        return situacaoTributaria;
                    }

                    /**
                     * Sets the value of the situacaoTributaria property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setSituacaoTributaria(String value) {
                        this.situacaoTributaria = value;
                    }

                    /**
                     * Gets the value of the aliquota property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getAliquota() {
                        return aliquota;
                    }

                    /**
                     * Sets the value of the aliquota property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setAliquota(String value) {
                        this.aliquota = value;
                    }

                    /**
                     * Gets the value of the isArredondado property.
                     * 
                     */
                    public boolean isIsArredondado() {
                        // The getter is named isIsArredondado because the field itself starts with
                        // "is"; renaming it would change the bean property name.
                        return isArredondado;
                    }

                    /**
                     * Sets the value of the isArredondado property.
                     * 
                     */
                    public void setIsArredondado(boolean value) {
                        // Because there is no null state, an unset product reports false.
                        this.isArredondado = value;
                    }

                    /**
                     * Gets the value of the ippt property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getIppt() {
                        return ippt;
                    }

                    /**
                     * Sets the value of the ippt property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setIppt(String value) {
                        this.ippt = value;
                    }

                    /**
                     * Gets the value of the situacaoEstoque property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getSituacaoEstoque() {
                        return situacaoEstoque;
                    }

                    /**
                     * Sets the value of the situacaoEstoque property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setSituacaoEstoque(String value) {
                        this.situacaoEstoque = value;
                    }

                }

            }

        }

        /**
         * <p>Java class for anonymous complex type.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "ie"
        })
        public static class Estabelecimento {

            // The state registration is whitespace-collapsed on unmarshal, so stray spaces around
            // the number are removed.
            @XmlElement(name = "Ie", required = true)
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String ie;

            /**
             * Gets the value of the ie property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getIe() {
                return ie;
            }

            /**
             * Sets the value of the ie property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setIe(String value) {
                this.ie = value;
            }

        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "numeroCredenciamento"
        })
        public static class PafEcf {

            // The accreditation number is handled the same way: it is collapsed and otherwise
            // stored unchanged.
            @XmlElement(name = "NumeroCredenciamento", required = true)
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String numeroCredenciamento;

            /**
             * Gets the value of the numeroCredenciamento property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getNumeroCredenciamento() {
                return numeroCredenciamento;
            }

            /**
             * Sets the value of the numeroCredenciamento property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setNumeroCredenciamento(String value) {
                this.numeroCredenciamento = value;
            }

        }

    }

}
