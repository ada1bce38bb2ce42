/*
 * Maps a signed ReducaoZ XML document onto a tree of plain Java objects that JAXB fills on
 * unmarshal and reads on marshal. The root holds a Mensagem and an XML-DSig Signature, plus an
 * optional Versao attribute. Mensagem nests Estabelecimento, PafEcf and Ecf, and Ecf leads down
 * through DadosReducaoZ to a list of TotalizadorParcial entries, each with its own Produto and
 * Servico lists. Every value, dates and numbers included, is kept as a String, so nothing here
 * parses, checks or totals anything. Repeating elements are reached only through lazily created
 * live lists, which callers fill in place.
 */
package SAT.ReducaoZ;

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
 * FIELD access makes JAXB read and write the annotated fields directly, so getter and setter names
 * play no part in the XML names. propOrder fixes the marshalled order: Mensagem first, then
 * Signature. An empty type name makes this an anonymous schema type tied to the ReducaoZ root
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "mensagem",
    "signature"
})
@XmlRootElement(name = "ReducaoZ")
public class ReducaoZ {

    // required = true shapes the generated schema, but JAXB does not enforce it without schema
    // validation. A null here marshals with no Mensagem element, and a document lacking it
    // unmarshals to null.
    @XmlElement(name = "Mensagem", required = true)
    protected ReducaoZ.Mensagem mensagem;
    // The Signature element must be in the W3C XML-DSig namespace to bind. Other elements use the
    // default or empty namespace. The content is handed to the SignatureType class as a whole, so
    // changing the signed Mensagem after signing leaves this value stale.
    @XmlElement(name = "Signature", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
    protected SignatureType signature;
    // This is an attribute on the root rather than a child element, and it is not marked required.
    // When the value is null, the attribute is left out on marshal, and it reads back as null when
    // absent.
    @XmlAttribute(name = "Versao")
    protected String versao;

    public ReducaoZ.Mensagem getMensagem() {
        return mensagem;
    }

    public void setMensagem(ReducaoZ.Mensagem value) {
        this.mensagem = value;
    }

    public SignatureType getSignature() {
        return signature;
    }

    public void setSignature(SignatureType value) {
        this.signature = value;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String value) {
        this.versao = value;
    }

    // Mensagem wraps three required children, written in the order Estabelecimento, PafEcf, Ecf.
    // Reordering propOrder changes the output order, which a schema-bound reader may reject.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "estabelecimento",
        "pafecf",
        "ecf"
    })
    public static class Mensagem {

        @XmlElement(name = "Estabelecimento", required = true)
        protected Estabelecimento estabelecimento;
        // The field is spelled pafecf, and the XML name comes from the annotation, not from the
        // getPafEcf/setPafEcf accessors. Renaming the field means updating propOrder too, because
        // propOrder lists field names and JAXB fails when building the context if they don't
        // match.
        @XmlElement(name = "PafEcf", required = true)
        protected PafEcf pafecf;
        @XmlElement(name = "Ecf", required = true)
        protected Ecf ecf;

        public Estabelecimento getEstabelecimento() {
            return estabelecimento;
        }

        public void setEstabelecimento(Estabelecimento value) {
            this.estabelecimento = value;
        }

        public PafEcf getPafEcf() {
            return pafecf;
        }

        public void setPafEcf(PafEcf value) {
            this.pafecf = value;
        }

        public Ecf getEcf() {
            return ecf;
        }

        public void setEcf(Ecf value) {
            this.ecf = value;
        }

        // Ecf pairs a NumeroFabricacao string with one DadosReducaoZ block. Both are required, and
        // NumeroFabricacao comes first on output.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "numeroFabricacao",
            "dadosReducaoZ"
        })
        public static class Ecf {

            // Unlike most numeric-looking fields in this tree, this one has no
            // CollapsedStringAdapter. Surrounding whitespace read from the XML is therefore kept
            // as is.
            @XmlElement(name = "NumeroFabricacao", required = true)
            protected String numeroFabricacao;
            @XmlElement(name = "DadosReducaoZ", required = true)
            protected DadosReducaoZ dadosReducaoZ;

            public String getNumeroFabricacao() {
                return numeroFabricacao;
            }

            public void setNumeroFabricacao(String value) {
                this.numeroFabricacao = value;
            }

            public DadosReducaoZ getDadosReducaoZ() {
                return dadosReducaoZ;
            }

            public void setDadosReducaoZ(DadosReducaoZ value) {
                this.dadosReducaoZ = value;
            }

            // DadosReducaoZ holds two dates, the CRZ, COO and CRO values, VendaBrutaDiaria, GT and
            // the partial totalizer list, in exactly the propOrder sequence. All scalar values
            // stay Strings, so callers do any numeric or date conversion themselves.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "dataReferencia",
                "dataHoraEmissao",
                "crz",
                "coo",
                "cro",
                "vendaBrutaDiaria",
                "gt",
                "totalizadoresParciais"
            })
            public static class DadosReducaoZ {

                // XmlSchemaType(name = "date") only labels the schema type. The field stays a
                // String that JAXB copies through without parsing, so a malformed date is not
                // rejected here.
                @XmlElement(name = "DataReferencia", required = true)
                @XmlSchemaType(name = "date")
                protected String dataReferencia;
                // The value is treated like DataReferencia, but the schema type is dateTime. Any
                // text, such as a value with or without a zone offset, passes through unchanged.
                @XmlElement(name = "DataHoraEmissao", required = true)
                @XmlSchemaType(name = "dateTime")
                protected String dataHoraEmissao;
                // CollapsedStringAdapter acts on unmarshal: it trims leading and trailing
                // whitespace and turns each inner whitespace run into one space. For example, "
                // 0042\n" becomes "0042" and "1   2" becomes "1 2". On marshal it returns the
                // string unchanged, so values set in code are not normalised.
                @XmlElement(name = "CRZ", required = true)
                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                protected String crz;
                @XmlElement(name = "COO", required = true)
                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                protected String coo;
                @XmlElement(name = "CRO", required = true)
                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                protected String cro;
                // Like the counters above, this value is collapsed on read and kept as text. A
                // decimal such as "1500.00" stays exactly that string, with no rounding and no
                // choice of decimal separator made here.
                @XmlElement(name = "VendaBrutaDiaria", required = true)
                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                protected String vendaBrutaDiaria;
                @XmlElement(name = "GT", required = true)
                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                protected String gt;
                // TotalizadoresParciais is a single wrapper element whose children form the
                // repeated TotalizadorParcial list.
                @XmlElement(name = "TotalizadoresParciais", required = true)
                protected TotalizadoresParciais totalizadoresParciais;

                public String getDataReferencia() {
                    return dataReferencia;
                }

                public void setDataReferencia(String value) {
                    this.dataReferencia = value;
                }

                public String getDataHoraEmissao() {
                    return dataHoraEmissao;
                }

                public void setDataHoraEmissao(String value) {
                    this.dataHoraEmissao = value;
                }

                public String getCRZ() {
                    return crz;
                }

                public void setCRZ(String value) {
                    this.crz = value;
                }

                public String getCOO() {
                    return coo;
                }

                public void setCOO(String value) {
                    this.coo = value;
                }

                public String getCRO() {
                    return cro;
                }

                public void setCRO(String value) {
                    this.cro = value;
                }

                public String getVendaBrutaDiaria() {
                    return vendaBrutaDiaria;
                }

                public void setVendaBrutaDiaria(String value) {
                    this.vendaBrutaDiaria = value;
                }

                public String getGT() {
                    return gt;
                }

                public void setGT(String value) {
                    this.gt = value;
                }

                public TotalizadoresParciais getTotalizadoresParciais() {
                    return totalizadoresParciais;
                }

                public void setTotalizadoresParciais(TotalizadoresParciais value) {
                    this.totalizadoresParciais = value;
                }

                // TotalizadoresParciais exists only to hold the repeated TotalizadorParcial
                // elements under one wrapper element in the XML.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "totalizadorParcial"
                })
                public static class TotalizadoresParciais {

                    // The list has no setter, and a null field means no TotalizadorParcial
                    // elements have been read or added yet. required = true marks the element
                    // mandatory in the schema, but an empty list still marshals with no children.
                    @XmlElement(name = "TotalizadorParcial", required = true)
                    protected List<TotalizadorParcial> totalizadorParcial;

                    // The list is created lazily on first call and the same live instance is
                    // returned after that. Callers add or remove entries on the returned list, for
                    // example getTotalizadorParcial().add(t), and JAXB writes whatever it holds,
                    // in list order.
                    public List<TotalizadorParcial> getTotalizadorParcial() {
                        if (totalizadorParcial == null) {
                            totalizadorParcial = new ArrayList<TotalizadorParcial>();
                        }
                        return this.totalizadorParcial;
                    }

                    // Each TotalizadorParcial carries a name, a value and one ProdutosServicos
                    // block, written in that order.
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = {
                        "nome",
                        "valor",
                        "produtosServicos"
                    })
                    public static class TotalizadorParcial {

                        @XmlElement(name = "Nome", required = true)
                        protected String nome;
                        // Valor is whitespace-collapsed on read, like the other amount fields.
                        // Nome has no adapter, so its surrounding whitespace is kept.
                        @XmlElement(name = "Valor", required = true)
                        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                        protected String valor;
                        // This is a single required child. Its Produto and Servico lists may
                        // themselves be empty, in which case the element is written with no
                        // content.
                        @XmlElement(name = "ProdutosServicos", required = true)
                        protected ProdutosServicos produtosServicos;

                        public String getNome() {
                            return nome;
                        }

                        public void setNome(String value) {
                            this.nome = value;
                        }

                        public String getValor() {
                            return valor;
                        }

                        public void setValor(String value) {
                            this.valor = value;
                        }

                        public ProdutosServicos getProdutosServicos() {
                            return produtosServicos;
                        }

                        public void setProdutosServicos(ProdutosServicos value) {
                            this.produtosServicos = value;
                        }

                        // ProdutosServicos writes every Produto element before every Servico
                        // element, whatever order the caller added them in. Both lists are
                        // optional in the schema because neither element is marked required.
                        @XmlAccessorType(XmlAccessType.FIELD)
                        @XmlType(name = "", propOrder = {
                            "produto",
                            "servico"
                        })
                        public static class ProdutosServicos {

                            // A null field, or an empty list, means no Produto elements are
                            // written. Elements are read into this list in document order.
                            @XmlElement(name = "Produto")
                            protected List<Produto> produto;
                            @XmlElement(name = "Servico")
                            protected List<Servico> servico;

                            // This getter creates the list on first access and returns the live
                            // instance, so additions show up on the next marshal. There is no
                            // setter, so replacing the list means clearing this one and adding
                            // entries.
                            public List<Produto> getProduto() {
                                if (produto == null) {
                                    produto = new ArrayList<Produto>();
                                }
                                return this.produto;
                            }

                            // This works the same as getProduto: the list is created lazily and
                            // returned live, and each entry marshals as one Servico element after
                            // all Produto elements.
                            public List<Servico> getServico() {
                                if (servico == null) {
                                    servico = new ArrayList<Servico>();
                                }
                                return this.servico;
                            }

                            // Produto has eleven required fields, written in exactly this
                            // propOrder sequence. It holds the three code fields and the four
                            // amount fields Servico also has, plus the GTIN, CEST and NCMSH codes
                            // that Servico lacks.
                            @XmlAccessorType(XmlAccessType.FIELD)
                            @XmlType(name = "", propOrder = {
                                "descricao",
                                "codigoGTIN",
                                "codigoCEST",
                                "codigoNCMSH",
                                "codigoProprio",
                                "quantidade",
                                "unidade",
                                "valorDesconto",
                                "valorAcrescimo",
                                "valorCancelamento",
                                "valorTotalLiquido"
                            })
                            public static class Produto {

                                // Text fields without an adapter, such as Descricao and the code
                                // fields, keep any surrounding whitespace exactly as read.
                                @XmlElement(name = "Descricao", required = true)
                                protected String descricao;
                                // The code is held as a String, so leading zeros in a value such
                                // as "0789..." survive a round trip, which a numeric type would
                                // drop.
                                @XmlElement(name = "CodigoGTIN", required = true)
                                protected String codigoGTIN;
                                @XmlElement(name = "CodigoCEST", required = true)
                                protected String codigoCEST;
                                @XmlElement(name = "CodigoNCMSH", required = true)
                                protected String codigoNCMSH;
                                @XmlElement(name = "CodigoProprio", required = true)
                                protected String codigoProprio;
                                // Quantidade and the Valor fields below are collapsed on
                                // unmarshal. For example, " 2.000 " reads as "2.000", and the text
                                // is never converted to a number.
                                @XmlElement(name = "Quantidade", required = true)
                                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                                protected String quantidade;
                                @XmlElement(name = "Unidade", required = true)
                                protected String unidade;
                                @XmlElement(name = "ValorDesconto", required = true)
                                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                                protected String valorDesconto;
                                @XmlElement(name = "ValorAcrescimo", required = true)
                                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                                protected String valorAcrescimo;
                                @XmlElement(name = "ValorCancelamento", required = true)
                                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                                protected String valorCancelamento;
                                // This value is stored independently of Quantidade and the
                                // discount, surcharge and cancellation fields. Nothing here
                                // recomputes or cross-checks it, so callers must keep the figures
                                // consistent themselves.
                                @XmlElement(name = "ValorTotalLiquido", required = true)
                                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                                protected String valorTotalLiquido;

                                public String getDescricao() {
                                    return descricao;
                                }

                                public void setDescricao(String value) {
                                    this.descricao = value;
                                }

                                public String getCodigoGTIN() {
                                    return codigoGTIN;
                                }

                                public void setCodigoGTIN(String value) {
                                    this.codigoGTIN = value;
                                }

                                public String getCodigoCEST() {
                                    return codigoCEST;
                                }

                                public void setCodigoCEST(String value) {
                                    this.codigoCEST = value;
                                }

                                public String getCodigoNCMSH() {
                                    return codigoNCMSH;
                                }

                                public void setCodigoNCMSH(String value) {
                                    this.codigoNCMSH = value;
                                }

                                public String getCodigoProprio() {
                                    return codigoProprio;
                                }

                                public void setCodigoProprio(String value) {
                                    this.codigoProprio = value;
                                }

                                public String getQuantidade() {
                                    return quantidade;
                                }

                                public void setQuantidade(String value) {
                                    this.quantidade = value;
                                }

                                public String getUnidade() {
                                    return unidade;
                                }

                                public void setUnidade(String value) {
                                    this.unidade = value;
                                }

                                public String getValorDesconto() {
                                    return valorDesconto;
                                }

                                public void setValorDesconto(String value) {
                                    this.valorDesconto = value;
                                }

                                public String getValorAcrescimo() {
                                    return valorAcrescimo;
                                }

                                public void setValorAcrescimo(String value) {
                                    this.valorAcrescimo = value;
                                }

                                public String getValorCancelamento() {
                                    return valorCancelamento;
                                }

                                public void setValorCancelamento(String value) {
                                    this.valorCancelamento = value;
                                }

                                public String getValorTotalLiquido() {
                                    return valorTotalLiquido;
                                }

                                public void setValorTotalLiquido(String value) {
                                    this.valorTotalLiquido = value;
                                }
                            }

                            // Servico mirrors Produto without the GTIN, CEST and NCMSH codes. Its
                            // eight fields are all required and written in this order, and the
                            // same whitespace rules apply field by field.
                            @XmlAccessorType(XmlAccessType.FIELD)
                            @XmlType(name = "", propOrder = {
                                "descricao",
                                "codigoProprio",
                                "quantidade",
                                "unidade",
                                "valorDesconto",
                                "valorAcrescimo",
                                "valorCancelamento",
                                "valorTotalLiquido"
                            })
                            public static class Servico {

                                // Descricao, CodigoProprio and Unidade have no adapter, so their
                                // text is kept verbatim, while the quantity and value fields below
                                // are collapsed on read.
                                @XmlElement(name = "Descricao", required = true)
                                protected String descricao;
                                @XmlElement(name = "CodigoProprio", required = true)
                                protected String codigoProprio;
                                @XmlElement(name = "Quantidade", required = true)
                                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                                protected String quantidade;
                                @XmlElement(name = "Unidade", required = true)
                                protected String unidade;
                                @XmlElement(name = "ValorDesconto", required = true)
                                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                                protected String valorDesconto;
                                @XmlElement(name = "ValorAcrescimo", required = true)
                                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                                protected String valorAcrescimo;
                                @XmlElement(name = "ValorCancelamento", required = true)
                                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                                protected String valorCancelamento;
                                @XmlElement(name = "ValorTotalLiquido", required = true)
                                @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
                                protected String valorTotalLiquido;

                                public String getDescricao() {
                                    return descricao;
                                }

                                public void setDescricao(String value) {
                                    this.descricao = value;
                                }

                                public String getCodigoProprio() {
                                    return codigoProprio;
                                }

                                public void setCodigoProprio(String value) {
                                    this.codigoProprio = value;
                                }

                                public String getQuantidade() {
                                    return quantidade;
                                }

                                public void setQuantidade(String value) {
                                    this.quantidade = value;
                                }

                                public String getUnidade() {
                                    return unidade;
                                }

                                public void setUnidade(String value) {
                                    this.unidade = value;
                                }

                                public String getValorDesconto() {
                                    return valorDesconto;
                                }

                                public void setValorDesconto(String value) {
                                    this.valorDesconto = value;
                                }

                                public String getValorAcrescimo() {
                                    return valorAcrescimo;
                                }

                                public void setValorAcrescimo(String value) {
                                    this.valorAcrescimo = value;
                                }

                                public String getValorCancelamento() {
                                    return valorCancelamento;
                                }

                                public void setValorCancelamento(String value) {
                                    this.valorCancelamento = value;
                                }

                                public String getValorTotalLiquido() {
                                    return valorTotalLiquido;
                                }

                                public void setValorTotalLiquido(String value) {
                                    this.valorTotalLiquido = value;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Estabelecimento holds a single Ie element. The child classes declared after Ecf are
        // still written in Mensagem's propOrder, where Estabelecimento comes first.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "ie"
        })
        public static class Estabelecimento {

            // The value is whitespace-collapsed on read and otherwise kept as text, so any
            // punctuation or leading zeros in it are preserved.
            @XmlElement(name = "Ie", required = true)
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String ie;

            public String getIe() {
                return ie;
            }

            public void setIe(String value) {
                this.ie = value;
            }
        }

        // PafEcf holds only the NumeroCredenciamento string, written as its single required child.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "numeroCredenciamento"
        })
        public static class PafEcf {

            // Like the other adapted fields, this value is trimmed and has its inner whitespace
            // collapsed on unmarshal, and it is written back unchanged on marshal.
            @XmlElement(name = "NumeroCredenciamento", required = true)
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            protected String numeroCredenciamento;

            public String getNumeroCredenciamento() {
                return numeroCredenciamento;
            }

            public void setNumeroCredenciamento(String value) {
                this.numeroCredenciamento = value;
            }
        }
    }
}
