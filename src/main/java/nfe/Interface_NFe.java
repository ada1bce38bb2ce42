/*
 * Builds the single NF-e editing window as a tabbed form whose inputs are public static fields, so
 * the other Class_NFe_* classes read and write invoice data through these fields rather than
 * through an instance. Abrir creates the frame once. When it reopens a hidden frame, it resets
 * every field built through Campos to its construction-time state, then reloads issuer,
 * environment and carrier data from the database. Buttons and listeners hand off to helper classes
 * for adding and updating items, CST-driven field enabling, stock write-off import, validation and
 * numbering, and DANFE output. City combos follow their UF combo, and selecting a table row copies
 * its columns back into the product fields.
 */
package nfe;

import banco_de_dados.Class_Conexao;

import com.toedter.calendar.JDateChooser;

import ellevo.Class_Gera_DANFE;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.Document;

import plugins.Class_Dinheiro_Document;
import plugins.Class_Quantidade_Document;
import plugins.Class_Tres_Casas_Document;
import variaveis.Class_Variaveis_PAF_ECF;
import zendebex.Class_Busca_IBGE;

/**
 * Tela da NF-e: dados da nota, emitente, destinatario, itens, transporte, pagamentos e totais.
 * As classes Class_NFe_* leem e gravam estes campos estaticos. Uma unica janela, aberta por
 * Abrir() (menu Sistema da tela de vendas).
 */
public class Interface_NFe extends JFrame {

    /**
     * Each entry starts with the two-letter code followed by " -", which Selecionar and
     * Cidades_da_UF rely on to match and extract the code. It must stay declared above the fields
     * built by UF(), because static initializers run in source order and UF() would otherwise
     * receive null.
     */
    private static final String[] UFS = {"AC - Acre", "AL - Alagoas", "AP - Amapá", "AM - Amazonas", "BA - Bahia", "CE - Ceará",
        "DF - Distrito Federal", "ES - Espírito Santo", "GO - Goiás", "MA - Maranhão", "MT - Mato Grosso", "MS - Mato Grosso do Sul",
        "MG - Minas Gerais", "PA - Pará", "PB - Paraíba", "PR - Paraná", "PE - Pernambuco", "PI - Piauí", "RJ - Rio de Janeiro",
        "RN - Rio Grande do Norte", "RS - Rio Grande do Sul", "RO - Rondônia", "RR - Roraima", "SC - Santa Catarina", "SP - São Paulo",
        "SE - Sergipe", "TO - Tocantins"};
    /** Item das listas de cidades sem cidade escolhida (codigo 0). */
    private static final String SEM_CIDADE = "Selecione a cidade (0)";

    public static Integer BAIXA_ID = null;

    // NF-e
    public static JTextField txt_nfe_chave_acesso = new JTextField();
    public static JTextField txt_nfe_numero = new JTextField();
    /**
     * Both date choosers start with no date and show date plus time; their reset action always
     * sets them back to no date.
     */
    public static JDateChooser txt_nfe_data_emissao = new JDateChooser(null, "dd/MM/yyyy HH:mm");
    public static JDateChooser txt_nfe_data_entrada_saida = new JDateChooser(null, "dd/MM/yyyy HH:mm");
    public static JComboBox<String> txt_nfe_natureza_operacao = new JComboBox<>(new String[]{"Venda de mercadoria", "Devolução de mercadoria",
        "Remessa", "Baixa de Estoque", "Outras saídas"});
    public static JComboBox<String> txt_nfe_destino_operacao = new JComboBox<>(new String[]{"1 - Operação interna",
        "2 - Operação interestadual", "3 - Operação com exterior"});
    /**
     * Made read-only in the constructor and refilled by Carregar_Dados on every Abrir.
     */
    public static JTextField txt_nfe_ambiente = new JTextField();
    public static JTextField txt_baixa_id = new JTextField();
    /**
     * Imports using the number typed in txt_baixa_id; see the listener in the constructor.
     */
    public static JButton btn_importar_baixa = new JButton("Importar baixa");

    // Referencia
    public static JRadioButton radio_sem_referencia = new JRadioButton("Sem referência", true);
    public static JRadioButton radio_nfe = new JRadioButton("NF-e");
    public static JRadioButton radio_cte = new JRadioButton("CT-e");
    public static JRadioButton radio_cupom_fiscal = new JRadioButton("Cupom fiscal");
    public static JRadioButton radio_nota_produtor = new JRadioButton("Nota de produtor rural");
    public static JTextField txt_nfe_ref_chave_nfe = new JTextField();
    public static JTextField txt_nfe_ref_chave_cte = new JTextField();
    public static JTextField txt_nfe_ref_ecf_modelo = new JTextField();
    public static JTextField txt_nfe_ref_ecf_numero = new JTextField();
    public static JTextField txt_nfe_ref_ecf_numero_cupom = new JTextField();
    /**
     * UF(true) adds a blank first item, so this optional UF starts empty; the exportation, carrier
     * and vehicle UFs work the same way.
     */
    public static JComboBox<String> txt_nfe_ref_rural_uf = UF(true);
    public static JTextField txt_nfe_ref_rural_cod_uf = new JTextField();
    public static JTextField txt_nfe_ref_rural_ano = new JTextField();
    public static JTextField txt_nfe_ref_rural_cpf = new JTextField();
    public static JComboBox<String> txt_nfe_ref_rural_modalidade = new JComboBox<>(new String[]{"", "01 - NF modelo 1/1A", "04 - NF de produtor"});
    public static JTextField txt_nfe_ref_rural_serie = new JTextField();
    public static JTextField txt_nfe_ref_rural_num_doc = new JTextField();

    // Exportacao
    public static JComboBox<String> txt_exportacao_uf = UF(true);
    public static JTextField txt_exportacao_embarque = new JTextField();
    public static JTextField txt_exportacao_despacho = new JTextField();

    // Emitente
    public static JTextField txt_emissor_cnpj = new JTextField();
    public static JTextField txt_emissor_razao = new JTextField();
    public static JTextField txt_emissor_ie = new JTextField();
    public static JTextField txt_emissor_logradouro = new JTextField();
    public static JTextField txt_emissor_numero = new JTextField();
    public static JTextField txt_emissor_bairro = new JTextField();
    public static JTextField txt_emissor_cep = new JTextField();
    public static JTextField txt_emissor_ibge = new JTextField();
    /**
     * UF(false) has no blank item, so the issuer UF starts on the first state until Carregar_Dados
     * selects the stored one.
     */
    public static JComboBox<String> txt_emissor_uf = UF(false);
    /**
     * Holds only SEM_CIDADE until a UF selection makes Cidades_da_UF fill it with that state's
     * cities.
     */
    public static JComboBox<String> txt_emissor_cidade = new JComboBox<>(new String[]{SEM_CIDADE});

    // Destinatario
    public static JTextField txt_destinatario_cnpj = new JTextField();
    public static JTextField txt_destinatario_razao = new JTextField();
    public static JTextField txt_destinatario_fantasia = new JTextField();
    public static JTextField txt_destinatario_ie = new JTextField();
    public static JComboBox<String> txt_destinatario_ind_ie = new JComboBox<>(new String[]{"1 - Contribuinte ICMS",
        "2 - Contribuinte isento", "9 - Não contribuinte"});
    public static JTextField txt_destinatario_tipo = new JTextField();
    public static JTextField txt_destinatario_logradouro = new JTextField();
    public static JTextField txt_destinatario_numero = new JTextField();
    public static JTextField txt_destinatario_complemento = new JTextField();
    public static JTextField txt_destinatario_bairro = new JTextField();
    public static JTextField txt_destinatario_cep = new JTextField();
    public static JButton btn_busca_cep = new JButton("Buscar CEP");
    public static JTextField txt_destinatario_ibge = new JTextField();
    public static JComboBox<String> txt_destinatario_uf = UF(false);
    public static JComboBox<String> txt_destinatario_cidade = new JComboBox<>(new String[]{SEM_CIDADE});
    /**
     * Campos records these default texts at construction, so a reopened window restores "1058" and
     * "Brasil" rather than blanking them.
     */
    public static JTextField txt_destinatario_cod_pais = new JTextField("1058");
    public static JTextField txt_destinatario_pais = new JTextField("Brasil");
    public static JTextField txt_destinatario_fone = new JTextField();
    public static JTextField txt_destinatario_mail = new JTextField();

    // Produto
    public static JTextField txt_produto_id = new JTextField();
    public static JTextField txt_produto_codigo = new JTextField();
    public static JTextField txt_produto_barras = new JTextField();
    public static JTextField txt_produto_descricao = new JTextField();
    /**
     * Numero installs the given Document before setting "0", so even the initial text goes through
     * that document.
     */
    public static JTextField txt_produto_quantidade = Numero(new Class_Quantidade_Document());
    public static JTextField txt_produto_valor_venda = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_unidade = new JTextField();
    public static JTextField txt_produto_ncm = new JTextField();
    public static JTextField txt_produto_cest = new JTextField();
    public static JComboBox<String> txt_produto_cst = new JComboBox<>(new String[]{"", "000 - Tributada integralmente",
        "010 - Tributada e com cobrança do ICMS por ST", "020 - Com redução de base de cálculo",
        "030 - Isenta ou não tributada e com cobrança do ICMS por ST", "040 - Isenta", "041 - Não tributada", "050 - Suspensão",
        "051 - Diferimento", "060 - ICMS cobrado anteriormente por ST", "070 - Com redução de BC e cobrança do ICMS por ST",
        "090 - Outras", "101 - Simples Nacional com permissão de crédito", "102 - Simples Nacional sem permissão de crédito",
        "103 - Isenção do ICMS no Simples Nacional por faixa de receita", "201 - Simples Nacional com crédito e ST",
        "202 - Simples Nacional sem crédito e com ST", "203 - Isenção no Simples Nacional e com ST", "300 - Imune",
        "400 - Não tributada pelo Simples Nacional", "500 - ICMS cobrado anteriormente por ST ou antecipação", "900 - Outros"});
    public static JComboBox<String> txt_produto_cfop = new JComboBox<>(new String[]{"", "5101 - Venda de produção do estabelecimento",
        "5102 - Venda de mercadoria adquirida de terceiros", "5405 - Venda de mercadoria com ST (substituído)",
        "5927 - Baixa de estoque por perda, roubo ou deterioração", "5949 - Outra saída não especificada",
        "6102 - Venda de mercadoria adquirida de terceiros (interestadual)", "7102 - Venda de mercadoria adquirida de terceiros (exterior)"});
    public static JComboBox<String> txt_produto_origem = new JComboBox<>(new String[]{"0 - Nacional", "1 - Estrangeira, importação direta",
        "2 - Estrangeira, adquirida no mercado interno", "3 - Nacional, importado de 40% a 70%", "4 - Nacional, processos básicos",
        "5 - Nacional, importado até 40%", "6 - Estrangeira direta, sem similar (CAMEX)", "7 - Estrangeira interna, sem similar (CAMEX)",
        "8 - Nacional, importado acima de 70%"});
    public static JComboBox<String> txt_produto_mod_icms = new JComboBox<>(new String[]{"", "0 - Margem valor agregado (%)",
        "1 - Pauta (valor)", "2 - Preço tabelado máximo", "3 - Valor da operação"});
    public static JComboBox<String> txt_produto_mod_icms_st = new JComboBox<>(new String[]{"", "0 - Preço tabelado ou máximo sugerido",
        "1 - Lista negativa", "2 - Lista positiva", "3 - Lista neutra", "4 - Margem valor agregado (%)", "5 - Pauta (valor)",
        "6 - Valor da operação"});
    public static JComboBox<String> txt_produto_mod_pis = new JComboBox<>(CST_PIS_COFINS());
    public static JComboBox<String> txt_produto_mod_cofins = new JComboBox<>(CST_PIS_COFINS());
    public static JComboBox<String> txt_produto_mod_ipi = new JComboBox<>(new String[]{"", "50 - Saída tributada",
        "51 - Saída tributável com alíquota zero", "52 - Saída isenta", "53 - Saída não tributada", "54 - Saída imune",
        "55 - Saída com suspensão", "99 - Outras saídas"});
    public static JTextField txt_produto_mva = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_aliq_icms = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_reducao_icms = Numero(new Class_Tres_Casas_Document());
    public static JTextField txt_produto_reducao_diferimento = Numero(new Class_Tres_Casas_Document());
    public static JTextField txt_produto_val_cred_sn = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_aliq_icms_st = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_reducao_icms_st = Numero(new Class_Tres_Casas_Document());
    public static JTextField txt_produto_aliq_pis = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_aliq_cofins = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_aliq_ipi = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_classe_ipi = new JTextField();
    public static JTextField txt_produto_codigo_enq_ipi = new JTextField();
    public static JTextField txt_produto_valor_frete = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_valor_seguro = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_valor_outras_desp = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_valor_desconto = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_outra_uf_bc_icms = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_outra_uf_perc_pobreza = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_outra_uf_val_pobreza = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_outra_uf_perc_partilha = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_outra_uf_aliq_interestadual = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_outra_uf_val_icms_destino = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_outra_uf_aliq_interna = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_outra_uf_val_icms_origem = Numero(new Class_Dinheiro_Document());
    public static JTextField txt_produto_inf_add = new JTextField();
    public static JCheckBox check_nfe_dif_aliquota = new JCheckBox("Dif. de alíquota");
    public static JButton btn_add_produto = new JButton("Adicionar");
    public static JButton btn_atualiza_produto = new JButton("Atualizar");

    /**
     * Column indices are a contract with Class_NFe_Soma_Totais and Carregar_Linha, e.g. 10 is the
     * subtotal, 45 the IPI value and 50 the approximate taxes. Inserting or reordering a header
     * shifts every index those classes use.
     */
    public static JTable Table = new JTable(new DefaultTableModel(new Object[]{"ID", "Código de Barras", "Descrição", "Quantidade", "CST",
        "CFOP", "Unidade", "NCM", "CEST", "Valor Unit.", "Subtotal", "Origem", "MVA %", "Frete", "Desconto", "Seguro", "Outras Despesas",
        "Mod. BC ICMS", "BC ICMS", "Red. ICMS %", "Alíq. ICMS", "Valor ICMS", "Alíq. Crédito SN", "Valor Crédito SN", "Mod. BC ST",
        "BC ST", "Red. ST %", "Alíq. ST", "Valor ST", "BC ICMS UF Destino", "FCP %", "Valor FCP", "Partilha %", "Alíq. Interestadual",
        "ICMS UF Destino", "Alíq. Interna Destino", "ICMS UF Origem", "CST PIS", "Alíq. PIS", "Valor PIS", "CST COFINS", "Alíq. COFINS",
        "Valor COFINS", "CST IPI", "Alíq. IPI", "Valor IPI", "Classe IPI", "Enquadramento IPI", "Inf. Adicionais", "Código",
        "Tributos (IBPT)", "Diferimento %", "ICMS Operação", "ICMS Diferido"}, 0) {
        // Cells cannot be typed into, so rows change only through code, such as the add, update
        // and import actions.
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    });

    // Transporte
    public static JComboBox<String> txt_transportadora_busca = new JComboBox<>();
    public static JTextField txt_transportadora_razao = new JTextField();
    public static JTextField txt_transportadora_cnpj = new JTextField();
    public static JTextField txt_transportadora_ie = new JTextField();
    public static JTextField txt_transportadora_logradouro = new JTextField();
    public static JComboBox<String> txt_transportadora_uf = UF(true);
    public static JComboBox<String> txt_transportadora_cidade = new JComboBox<>(new String[]{SEM_CIDADE});
    public static JTextField txt_veiculo_placa = new JTextField();
    public static JComboBox<String> txt_veiculo_uf = UF(true);

    // Pagamentos
    public static JComboBox<String> txt_pagamento_tipo = new JComboBox<>(new String[]{"01 - Dinheiro", "02 - Cheque",
        "03 - Cartão de Crédito", "04 - Cartão de Débito", "05 - Crédito Loja", "15 - Boleto Bancário", "90 - Sem pagamento", "99 - Outros"});
    /**
     * Starts at "0" and is reset to "0" on reopen, as are the other Numero fields.
     */
    public static JTextField txt_pagamento_valor = Numero(new Class_Dinheiro_Document());
    public static JButton btn_add_pagamento = new JButton("Adicionar pagamento");
    /**
     * Each row holds the chosen type text and the value already converted to dot-decimal text by
     * the add-payment listener; cells are read-only as in Table.
     */
    public static JTable Table_Pagamentos = new JTable(new DefaultTableModel(new Object[]{"Tipo", "Valor"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    });

    // Totais
    public static JTextField txt_nfe_total_bc_icms = Total();
    public static JTextField txt_nfe_total_icms = Total();
    public static JTextField txt_nfe_total_bc_icms_st = Total();
    public static JTextField txt_nfe_total_icms_st = Total();
    public static JTextField txt_nfe_total_produtos = Total();
    public static JTextField txt_nfe_total_frete = Total();
    public static JTextField txt_nfe_total_seguro = Total();
    public static JTextField txt_nfe_total_desconto = Total();
    public static JTextField txt_nfe_total_outras = Total();
    public static JTextField txt_nfe_total_ipi = Total();
    public static JTextField txt_nfe_total_pis = Total();
    public static JTextField txt_nfe_total_cofins = Total();
    public static JTextField txt_nfe_total_tributos = Total();
    public static JTextField txt_nfe_total_nota = Total();

    /**
     * Wired in the constructor: emission first runs all validators, and the two DANFE buttons pass
     * only the digits of the access key.
     */
    public static JButton btn_emitir = new JButton("Validar / Emitir NF-e");
    public static JButton btn_danfe = new JButton("DANFE");
    public static JButton btn_danfe_pdf = new JButton("DANFE em PDF");

    /**
     * The only frame instance; null until the first Abrir, then kept for the life of the program.
     */
    private static Interface_NFe janela = null;
    /** Devolve cada campo ao valor com que a janela foi criada (preenchido por Campos). */
    private static final List<Runnable> LIMPAR = new ArrayList<>();

    /**
     * Abre a janela da NF-e (criada na primeira vez; reaberta depois de fechada, volta a uma nota
     * vazia) e recarrega emitente, ambiente e transportadoras.
     */
    public static void Abrir() {
        // The first call builds the frame. While the constructor runs, Campos fills LIMPAR, so the
        // captured values are those present before Carregar_Dados fills anything.
        if (janela == null) {
            janela = new Interface_NFe();
        } else if (!janela.isVisible()) {
            // A closed JFrame is only hidden by default, so the same instance comes back.
            // Resetting only when it is hidden leaves a visible form untouched if Abrir is called
            // again. Restoring a combo index fires its item listeners when the index changes, so
            // the CST combo re-runs field enabling and UF combos reload their cities.
            LIMPAR.forEach(Runnable::run);
            // The radio buttons and both tables are not built through Campos and have no reset
            // action, so they are cleared here explicitly.
            radio_sem_referencia.setSelected(true);
            ((DefaultTableModel) Table.getModel()).setRowCount(0);
            ((DefaultTableModel) Table_Pagamentos.getModel()).setRowCount(0);
        }
        // Runs on every call, after any reset, so the issuer fields and carrier list reflect the
        // current database each time the window is shown.
        Carregar_Dados();
        janela.setVisible(true);
        // Brings an already visible window in front when Abrir is called again.
        janela.toFront();
    }

    private Interface_NFe() {
        super("NF-e");
        txt_nfe_ambiente.setEditable(false);
        // No destination UF is selected at start. Campos then records index -1, so a reset clears
        // it again, and no cities load now because the UF listener is attached later.
        txt_destinatario_uf.setSelectedIndex(-1);
        // Grouping makes the five reference options mutually exclusive. They sit in a plain panel,
        // not in Campos, so Abrir resets them by selecting "Sem referência".
        ButtonGroup referencia = new ButtonGroup();
        JPanel radios = new JPanel();
        for (JRadioButton radio : new JRadioButton[]{radio_sem_referencia, radio_nfe, radio_cte, radio_cupom_fiscal, radio_nota_produtor}) {
            referencia.add(radio);
            radios.add(radio);
        }

        JPanel nfe = new JPanel();
        nfe.setLayout(new BoxLayout(nfe, BoxLayout.Y_AXIS));
        // Arguments after the title and pair count alternate label and component. Three pairs per
        // row here, and an empty label is used where a button takes a field slot.
        nfe.add(Campos("Nota", 3, "Chave de acesso", txt_nfe_chave_acesso, "Número", txt_nfe_numero, "Ambiente (1 prod., 2 homol.)",
                txt_nfe_ambiente, "Data de emissão", txt_nfe_data_emissao, "Data de entrada / saída", txt_nfe_data_entrada_saida,
                "Natureza da operação", txt_nfe_natureza_operacao, "Destino da operação", txt_nfe_destino_operacao,
                "Baixa de estoque (nº)", txt_baixa_id, "", btn_importar_baixa));
        nfe.add(radios);
        nfe.add(Campos("Documento referenciado", 3, "Chave da NF-e", txt_nfe_ref_chave_nfe, "Chave do CT-e", txt_nfe_ref_chave_cte,
                "Modelo do ECF", txt_nfe_ref_ecf_modelo, "Número do ECF", txt_nfe_ref_ecf_numero, "Número do cupom (COO)",
                txt_nfe_ref_ecf_numero_cupom, "UF do produtor", txt_nfe_ref_rural_uf, "Código da UF", txt_nfe_ref_rural_cod_uf,
                "Ano e mês (AAMM)", txt_nfe_ref_rural_ano, "CPF / CNPJ do produtor", txt_nfe_ref_rural_cpf, "Modelo",
                txt_nfe_ref_rural_modalidade, "Série", txt_nfe_ref_rural_serie, "Número", txt_nfe_ref_rural_num_doc));
        nfe.add(Campos("Exportação", 3, "UF de embarque", txt_exportacao_uf, "Local de embarque", txt_exportacao_embarque,
                "Local de despacho", txt_exportacao_despacho));

        JPanel produtos = new JPanel(new BorderLayout());
        // Four pairs per row (eight grid columns) for the long product form. Passing each product
        // input through Campos is what registers its reset action, including the enabled state
        // that CST changes may alter.
        JPanel campos_produto = Campos(null, 4, "ID", txt_produto_id, "Código", txt_produto_codigo, "Código de barras", txt_produto_barras,
                "Descrição", txt_produto_descricao, "Quantidade", txt_produto_quantidade, "Valor unitário", txt_produto_valor_venda,
                "Unidade", txt_produto_unidade, "NCM", txt_produto_ncm, "CEST", txt_produto_cest, "Origem", txt_produto_origem,
                "CST / CSOSN", txt_produto_cst, "CFOP", txt_produto_cfop, "Frete", txt_produto_valor_frete, "Seguro", txt_produto_valor_seguro,
                "Outras despesas", txt_produto_valor_outras_desp, "Desconto", txt_produto_valor_desconto, "Modalidade BC ICMS",
                txt_produto_mod_icms, "Alíquota ICMS", txt_produto_aliq_icms, "Redução BC ICMS %", txt_produto_reducao_icms,
                "Diferimento %", txt_produto_reducao_diferimento, "Alíquota crédito SN", txt_produto_val_cred_sn, "MVA %", txt_produto_mva,
                "Modalidade BC ST", txt_produto_mod_icms_st, "Alíquota ICMS ST", txt_produto_aliq_icms_st, "Redução BC ST %",
                txt_produto_reducao_icms_st, "CST PIS", txt_produto_mod_pis, "Alíquota PIS", txt_produto_aliq_pis, "CST COFINS",
                txt_produto_mod_cofins, "Alíquota COFINS", txt_produto_aliq_cofins, "CST IPI", txt_produto_mod_ipi, "Alíquota IPI",
                txt_produto_aliq_ipi, "Classe IPI", txt_produto_classe_ipi, "Enquadramento IPI", txt_produto_codigo_enq_ipi,
                "BC ICMS UF destino", txt_produto_outra_uf_bc_icms, "FCP % UF destino", txt_produto_outra_uf_perc_pobreza,
                "Valor FCP UF destino", txt_produto_outra_uf_val_pobreza, "Partilha %", txt_produto_outra_uf_perc_partilha,
                "Alíq. interestadual", txt_produto_outra_uf_aliq_interestadual, "ICMS UF destino", txt_produto_outra_uf_val_icms_destino,
                "Alíq. interna destino", txt_produto_outra_uf_aliq_interna, "ICMS UF origem", txt_produto_outra_uf_val_icms_origem,
                "Inf. adicionais", txt_produto_inf_add, "", check_nfe_dif_aliquota, "", btn_add_produto, "", btn_atualiza_produto);
        produtos.add(campos_produto, BorderLayout.NORTH);
        // AUTO_RESIZE_OFF keeps the 54 columns at their own widths, so the scroll pane shows a
        // horizontal bar instead of squeezing them into the window.
        Table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        produtos.add(new JScrollPane(Table), BorderLayout.CENTER);

        JPanel pagamentos = new JPanel(new BorderLayout());
        pagamentos.add(Campos(null, 3, "Tipo", txt_pagamento_tipo, "Valor", txt_pagamento_valor, "", btn_add_pagamento), BorderLayout.NORTH);
        pagamentos.add(new JScrollPane(Table_Pagamentos), BorderLayout.CENTER);

        JTabbedPane abas = new JTabbedPane();
        // Topo pins each form to the top of its tab so the grid rows keep their preferred height
        // instead of stretching to the tab's height.
        abas.addTab("NF-e", Topo(nfe));
        abas.addTab("Emitente", Topo(Campos(null, 2, "CNPJ", txt_emissor_cnpj, "Razão social", txt_emissor_razao, "Inscrição estadual",
                txt_emissor_ie, "Logradouro", txt_emissor_logradouro, "Número", txt_emissor_numero, "Bairro", txt_emissor_bairro, "CEP",
                txt_emissor_cep, "Código IBGE", txt_emissor_ibge, "UF", txt_emissor_uf, "Cidade", txt_emissor_cidade)));
        abas.addTab("Destinatário", Topo(Campos(null, 2, "CPF / CNPJ", txt_destinatario_cnpj, "Nome / Razão social", txt_destinatario_razao,
                "Nome fantasia", txt_destinatario_fantasia, "Inscrição estadual", txt_destinatario_ie, "Indicador da IE",
                txt_destinatario_ind_ie, "Logradouro", txt_destinatario_logradouro, "Número", txt_destinatario_numero, "Complemento",
                txt_destinatario_complemento, "CEP", txt_destinatario_cep, "", btn_busca_cep, "Bairro", txt_destinatario_bairro,
                "Código IBGE", txt_destinatario_ibge, "UF", txt_destinatario_uf, "Cidade", txt_destinatario_cidade, "Código do país",
                txt_destinatario_cod_pais, "País", txt_destinatario_pais, "Telefone", txt_destinatario_fone, "E-mail", txt_destinatario_mail)));
        abas.addTab("Produtos", produtos);
        abas.addTab("Transporte", Topo(Campos(null, 2, "Transportadora", txt_transportadora_busca, "Razão social", txt_transportadora_razao,
                "CNPJ / CPF", txt_transportadora_cnpj, "Inscrição estadual", txt_transportadora_ie, "Logradouro", txt_transportadora_logradouro,
                "UF", txt_transportadora_uf, "Cidade", txt_transportadora_cidade, "Placa do veículo", txt_veiculo_placa, "UF do veículo",
                txt_veiculo_uf)));
        abas.addTab("Pagamentos", pagamentos);
        abas.addTab("Totais", Topo(Campos(null, 2, "Base de cálculo ICMS", txt_nfe_total_bc_icms, "Valor ICMS", txt_nfe_total_icms,
                "Base de cálculo ICMS ST", txt_nfe_total_bc_icms_st, "Valor ICMS ST", txt_nfe_total_icms_st, "Total dos produtos",
                txt_nfe_total_produtos, "Frete", txt_nfe_total_frete, "Seguro", txt_nfe_total_seguro, "Desconto", txt_nfe_total_desconto,
                "Outras despesas", txt_nfe_total_outras, "Valor IPI", txt_nfe_total_ipi, "Valor PIS", txt_nfe_total_pis, "Valor COFINS",
                txt_nfe_total_cofins, "Tributos aproximados", txt_nfe_total_tributos, "Total da nota", txt_nfe_total_nota)));

        JPanel botoes = new JPanel();
        botoes.add(btn_emitir);
        botoes.add(btn_danfe);
        botoes.add(btn_danfe_pdf);
        // A JFrame content pane uses BorderLayout, so the tabs take the center and the action
        // buttons the bottom strip.
        getContentPane().add(abas, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);

        // Selecting a table row (listener below) fills the same product fields, so these fields
        // serve both for a new row and for an edited one.
        btn_add_produto.addActionListener(e -> Class_NFe_Adiciona_Produto_Table.Adicionar(false));
        btn_atualiza_produto.addActionListener(e -> Class_NFe_Atualiza_Produto_Table.Atualizar());
        // Only SELECTED events are handled. A combo change fires a DESELECTED event for the old
        // item and a SELECTED event for the new one, and this keeps Habilita_Campos from running
        // twice.
        txt_produto_cst.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                Class_NFe_Habilita_Campos_CST.Habilita_Campos();
            }
        });
        // getValueIsAdjusting filters the intermediate events of a mouse drag. The -1 check skips
        // events where no row is selected, as when Abrir empties the table.
        Table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && Table.getSelectedRow() > -1) {
                Carregar_Linha(Table.getSelectedRow());
            }
        });
        // Each UF combo reloads its paired city combo whenever a state is chosen.
        Cidades_da_UF(txt_emissor_uf, txt_emissor_cidade);
        Cidades_da_UF(txt_destinatario_uf, txt_destinatario_cidade);
        Cidades_da_UF(txt_transportadora_uf, txt_transportadora_cidade);
        // Index 0 is the blank item and -1 means nothing selected, so only carrier items of the
        // form "Name (id)" reach Codigo, e.g. "Name (7)" passes "7".
        txt_transportadora_busca.addActionListener(e -> {
            if (txt_transportadora_busca.getSelectedIndex() > 0) {
                Class_NFe_Informacoes_Transportadora.GetTransportadora(Codigo(String.valueOf(txt_transportadora_busca.getSelectedItem())));
            }
        });
        // Fills the IBGE code from the CEP lookup, and selects UF and city only when the lookup
        // returned a UF. Selecting the UF first reloads the city list if the state changed, so
        // Selecionar_Cidade then matches the IBGE code against the "(id)" suffix of a current
        // list.
        btn_busca_cep.addActionListener(e -> {
            Class_Busca_IBGE busca = new Class_Busca_IBGE();
            busca.ConsultaIBGE(txt_destinatario_cep.getText());
            txt_destinatario_ibge.setText(busca.retornaIBGE());
            if (!busca.retornaUF().isEmpty()) {
                Selecionar(txt_destinatario_uf, busca.retornaUF() + " -");
                Selecionar_Cidade(txt_destinatario_cidade, busca.retornaIBGE());
            }
        });
        // The typed number is trimmed and parsed; empty or non-numeric text ends in the message
        // and imports nothing. The recipient is imported before the products, both with the same
        // id.
        btn_importar_baixa.addActionListener(e -> {
            try {
                Integer id = Integer.valueOf(txt_baixa_id.getText().trim());
                Class_NFe_Integracao_Baixa_Estoque.Baixa_Destinatario(id);
                Class_NFe_Integracao_Baixa_Estoque.Baixa_Produtos(id);
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(null, "Informe o número da baixa de estoque!");
            }
        });
        // Brazilian-formatted text becomes dot-decimal: "1.234,56" loses the thousands dot to give
        // "1234,56", then the comma becomes a dot, giving "1234.56".
        btn_add_pagamento.addActionListener(e -> ((DefaultTableModel) Table_Pagamentos.getModel()).addRow(new Object[]{
            txt_pagamento_tipo.getSelectedItem(), txt_pagamento_valor.getText().replace(".", "").replace(",", ".")}));
        // The checks run in order, and && stops at the first one that returns false. The NF-e
        // sequence advances only when all four pass, and the message then shows the number field
        // as it reads after that update.
        btn_emitir.addActionListener(e -> {
            if (Class_NFe_Valida_Campos_Obrigatorios.Validar() && Class_NFe_Validar_Campos_Opcionais.Valida_Exportacao()
                    && Class_NFe_Validar_Campos_Opcionais.Valida_Veiculo_Transporte() && Class_NFe_Validar_Campos_Opcionais.Valida_Transportadora()) {
                Class_NFe_Atualiza_Numero_NFe.Atualiza_Sequencia_NFe();
                JOptionPane.showMessageDialog(null, "NF-e nº " + txt_nfe_numero.getText() + " validada!");
            }
        });
        // Only the digits of the access key are passed, e.g. "12 34-56" becomes "123456". The PDF
        // button also passes the trimmed note number.
        btn_danfe.addActionListener(e -> Class_Gera_DANFE.DANFE(txt_nfe_chave_acesso.getText().replaceAll("[^0-9]", "")));
        btn_danfe_pdf.addActionListener(e -> Class_Gera_DANFE.DANFE_PDF(txt_nfe_chave_acesso.getText().replaceAll("[^0-9]", ""),
                txt_nfe_numero.getText().trim()));

        setSize(1250, 780);
        setLocationRelativeTo(null);
    }

    /** Carrega as cidades da UF (CIDADES) no combo, itens "Nome (codigo IBGE)". */
    static void Listar_Cidades(JComboBox<String> combo, String uf) {
        // Clearing first means a failed query leaves SEM_CIDADE plus whatever rows were read
        // before the error.
        combo.removeAllItems();
        // SEM_CIDADE always sits at index 0, so index 0 means no city chosen.
        combo.addItem(SEM_CIDADE);
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select CIDADE_NOME, CIDADE_ID from CIDADES where CIDADE_UF=? order by CIDADE_NOME")) {
            Pstmt.setString(1, uf);
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    // The id in parentheses is what Selecionar_Cidade reads back, e.g. id 12 gives
                    // "Name (12)".
                    combo.addItem(rs.getString(1) + " (" + rs.getInt(2) + ")");
                }
            }
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /** Emitente (INF_EMPRESA), ambiente, aliquota de credito do SN e lista de transportadoras. */
    private static void Carregar_Dados() {
        // Refreshed on every Abrir, after any reset has put the field back to its empty
        // construction-time text.
        txt_nfe_ambiente.setText(Class_NFe_Ambiente_Envio.Ambiente_Envio());
        // The Simples Nacional credit rate is written only while the field is enabled; a disabled
        // field keeps its current text.
        if (txt_produto_val_cred_sn.isEnabled()) {
            txt_produto_val_cred_sn.setText(String.format("%.2f", Class_NFe_Aliquota_Simples_Nacional.AliqCredSN()));
        }
        // One connection serves both queries and is closed when the block ends, also on error.
        try (Connection conn = Class_Conexao.GetConnection()) {
            try (PreparedStatement Pstmt = conn.prepareStatement("select EMPRESA_CNPJ, EMPRESA_RAZAO, EMPRESA_IE, EMPRESA_LOGRADOURO, EMPRESA_NUMERO, EMPRESA_BAIRRO, EMPRESA_CEP, EMPRESA_IBGE, CIDADE_UF, EMPRESA_CIDADE from INF_EMPRESA inner join CIDADES on EMPRESA_CIDADE = CIDADE_ID");
                    ResultSet rs = Pstmt.executeQuery()) {
                // Only the first row is used. With no row, the issuer fields keep their current
                // values.
                if (rs.next()) {
                    int i = 1;
                    // The eight text fields follow the select-list order, so columns 1 to 8 map to
                    // them in sequence; reordering either list breaks the mapping.
                    for (JTextField campo : new JTextField[]{txt_emissor_cnpj, txt_emissor_razao, txt_emissor_ie, txt_emissor_logradouro,
                        txt_emissor_numero, txt_emissor_bairro, txt_emissor_cep, txt_emissor_ibge}) {
                        campo.setText(rs.getString(i++));
                    }
                    // Appending " -" makes the prefix match the whole two-letter code of the UF
                    // item.
                    Selecionar(txt_emissor_uf, rs.getString(9) + " -");
                    // Cities are listed explicitly because the UF listener fires only when the
                    // selection changes. If the stored UF was already selected, the list would not
                    // otherwise be reloaded.
                    Listar_Cidades(txt_emissor_cidade, rs.getString(9));
                    // EMPRESA_CIDADE equals the joined CIDADE_ID, the number each city item ends
                    // with, so the suffix match finds the issuer's city.
                    Selecionar_Cidade(txt_emissor_cidade, rs.getString(10));
                }
            }
            // Rebuilt on every Abrir so carriers added meanwhile appear.
            txt_transportadora_busca.removeAllItems();
            // Adding to an empty combo selects this blank item, which fires the carrier listener
            // with index 0, where it does nothing.
            txt_transportadora_busca.addItem("");
            try (PreparedStatement Pstmt = conn.prepareStatement("select TRANSPORTADORA_NOME, TRANSPORTADORA_ID from TRANSPORTADORAS order by TRANSPORTADORA_NOME");
                    ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    txt_transportadora_busca.addItem(rs.getString(1) + " (" + rs.getInt(2) + ")");
                }
            }
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /** Poe a linha selecionada da tabela nos campos do produto, para atualiza-la. */
    private static void Carregar_Linha(int row) {
        // Combo cells are matched by prefix through Selecionar, and a cell with no matching item
        // leaves that combo unchanged. Setting the CST first fires its item listener when it
        // changes, so field enabling runs before the values below are written.
        Selecionar(txt_produto_cst, Celula(row, 4));
        Selecionar(txt_produto_cfop, Celula(row, 5));
        Selecionar(txt_produto_origem, Celula(row, 11));
        Selecionar(txt_produto_mod_icms, Celula(row, 17));
        Selecionar(txt_produto_mod_icms_st, Celula(row, 24));
        Selecionar(txt_produto_mod_pis, Celula(row, 37));
        Selecionar(txt_produto_mod_cofins, Celula(row, 40));
        Selecionar(txt_produto_mod_ipi, Celula(row, 43));
        // Pairs of field and column index whose cell text is copied as is.
        Object[][] textos = {{txt_produto_id, 0}, {txt_produto_barras, 1}, {txt_produto_descricao, 2}, {txt_produto_unidade, 6},
            {txt_produto_ncm, 7}, {txt_produto_cest, 8}, {txt_produto_classe_ipi, 46}, {txt_produto_codigo_enq_ipi, 47},
            {txt_produto_inf_add, 48}, {txt_produto_codigo, 49}};
        for (Object[] t : textos) {
            ((JTextField) t[0]).setText(Celula(row, (Integer) t[1]));
        }
        // Triples of field, column index and decimal places. Quantity uses
        // Class_Variaveis_PAF_ECF.CASAS_DECIMAIS_QNT; reductions and deferral use 3, the rest 2.
        Object[][] numeros = {{txt_produto_quantidade, 3, Class_Variaveis_PAF_ECF.CASAS_DECIMAIS_QNT}, {txt_produto_valor_venda, 9, 2},
            {txt_produto_mva, 12, 2}, {txt_produto_valor_frete, 13, 2}, {txt_produto_valor_desconto, 14, 2}, {txt_produto_valor_seguro, 15, 2},
            {txt_produto_valor_outras_desp, 16, 2}, {txt_produto_reducao_icms, 19, 3}, {txt_produto_aliq_icms, 20, 2},
            {txt_produto_val_cred_sn, 22, 2}, {txt_produto_reducao_icms_st, 26, 3}, {txt_produto_aliq_icms_st, 27, 2},
            {txt_produto_outra_uf_bc_icms, 29, 2}, {txt_produto_outra_uf_perc_pobreza, 30, 2}, {txt_produto_outra_uf_val_pobreza, 31, 2},
            {txt_produto_outra_uf_perc_partilha, 32, 2}, {txt_produto_outra_uf_aliq_interestadual, 33, 2},
            {txt_produto_outra_uf_val_icms_destino, 34, 2}, {txt_produto_outra_uf_aliq_interna, 35, 2},
            {txt_produto_outra_uf_val_icms_origem, 36, 2}, {txt_produto_aliq_pis, 38, 2}, {txt_produto_aliq_cofins, 41, 2},
            {txt_produto_aliq_ipi, 44, 2}, {txt_produto_reducao_diferimento, 51, 3}};
        for (Object[] n : numeros) {
            ((JTextField) n[0]).setText(String.format("%." + n[2] + "f", Double.parseDouble(Celula(row, (Integer) n[1]))));
        }
    }

    /**
     * String.valueOf turns a null cell into the text "null".
     */
    private static String Celula(int row, int coluna) {
        return String.valueOf(Table.getValueAt(row, coluna));
    }

    /** Seleciona o primeiro item que comeca com o texto dado. */
    private static void Selecionar(JComboBox<String> combo, String inicio) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            // Returns at the first match, so item order decides between several matches. With no
            // match, the selection is left as it was.
            if (combo.getItemAt(i).startsWith(inicio)) {
                combo.setSelectedIndex(i);
                return;
            }
        }
    }

    /**
     * Unlike Selecionar, it does not stop at the first match, so if several items end with the
     * same code the last one stays selected.
     */
    private static void Selecionar_Cidade(JComboBox<String> combo, String codigo) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            // Including the parentheses keeps code 12 from matching an item that ends in "(112)".
            if (combo.getItemAt(i).endsWith("(" + codigo + ")")) {
                combo.setSelectedIndex(i);
            }
        }
    }

    /** Codigo entre os ultimos parenteses de um item "Nome (codigo)". */
    private static String Codigo(String item) {
        // Takes the text from the last " (" and keeps only its digits: "Name (7)" gives " (7)" and
        // then "7". Callers must pass items of that form, since without " (" lastIndexOf returns
        // -1 and substring throws.
        return item.substring(item.lastIndexOf(" (")).replaceAll("[^0-9]", "");
    }

    /** A escolha de uma UF carrega as cidades dela. */
    private static void Cidades_da_UF(JComboBox<String> uf, JComboBox<String> cidade) {
        // Acting only on SELECTED avoids reloading the cities for the deselection event of the
        // same change.
        uf.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                String item = String.valueOf(uf.getSelectedItem());
                // The code is the text before " -", e.g. "SP - São Paulo" gives "SP". The blank
                // item has no " -" and passes an empty string to the query.
                Listar_Cidades(cidade, item.contains(" -") ? item.substring(0, item.indexOf(" -")) : "");
            }
        });
    }

    /**
     * With vazio, a blank item is inserted at index 0 and selected. Otherwise the combo starts on
     * the first UF, since a JComboBox built from an array selects its first item.
     */
    private static JComboBox<String> UF(boolean vazio) {
        JComboBox<String> combo = new JComboBox<>(UFS);
        if (vazio) {
            combo.insertItemAt("", 0);
            combo.setSelectedIndex(0);
        }
        return combo;
    }

    /**
     * Returns a new array on each call, so the PIS and COFINS combos are built from separate
     * arrays with the same entries.
     */
    private static String[] CST_PIS_COFINS() {
        return new String[]{"", "01 - Tributável, alíquota básica", "02 - Tributável, alíquota diferenciada",
            "03 - Tributável, alíquota por quantidade", "04 - Monofásica, revenda a alíquota zero", "05 - Substituição tributária",
            "06 - Alíquota zero", "07 - Isenta", "08 - Sem incidência", "09 - Com suspensão", "49 - Outras operações de saída",
            "99 - Outras operações"};
    }

    /**
     * The Document is set before the text, so "0" is inserted through it, and Campos later records
     * that text as the reset value.
     */
    private static JTextField Numero(Document documento) {
        JTextField campo = new JTextField();
        campo.setDocument(documento);
        campo.setText("0");
        return campo;
    }

    private static JTextField Total() {
        JTextField campo = new JTextField("0,00");
        campo.setEditable(false);
        return campo;
    }

    /** Painel de rotulos e campos, "pares" pares por linha. */
    private static JPanel Campos(String titulo, int pares, Object... itens) {
        // Zero rows lets GridLayout add rows as needed. pares 3 gives six columns, that is three
        // label/field pairs per row, with 6 px horizontal and 3 px vertical gaps.
        JPanel painel = new JPanel(new GridLayout(0, pares * 2, 6, 3));
        if (titulo != null) {
            painel.setBorder(BorderFactory.createTitledBorder(titulo));
        }
        // itens must alternate a label String and a Component and have even length; each label is
        // added just before its component.
        for (int i = 0; i < itens.length; i += 2) {
            painel.add(new JLabel((String) itens[i]));
            Component componente = (Component) itens[i + 1];
            painel.add(componente);
            // Each component's enabled state is captured now, so a reopen restores fields that
            // were enabled or disabled later. A JButton matches none of the branches below, so
            // only its enabled state is restored.
            boolean ativo = componente.isEnabled();
            LIMPAR.add(() -> componente.setEnabled(ativo));
            // Text, selected index, date and check state are recorded per type. Combos restore
            // their construction index, e.g. -1 for the destination UF.
            if (itens[i + 1] instanceof JTextField campo) {
                String texto = campo.getText();
                LIMPAR.add(() -> campo.setText(texto));
            } else if (itens[i + 1] instanceof JComboBox<?> combo) {
                int indice = combo.getSelectedIndex();
                LIMPAR.add(() -> combo.setSelectedIndex(indice));
            } else if (itens[i + 1] instanceof JDateChooser data) {
                // Date choosers always reset to no date and check boxes to unchecked, regardless
                // of their state at construction.
                LIMPAR.add(() -> data.setDate(null));
            } else if (itens[i + 1] instanceof JCheckBox marca) {
                LIMPAR.add(() -> marca.setSelected(false));
            }
        }
        return painel;
    }

    private static JPanel Topo(JPanel conteudo) {
        JPanel painel = new JPanel(new BorderLayout());
        // NORTH gives the form its preferred height and leaves the rest of the tab empty below it.
        painel.add(conteudo, BorderLayout.NORTH);
        return painel;
    }
}
