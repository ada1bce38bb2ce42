/*
 * Builds the point-of-sale window and starts the program. main loads configuration, checks the
 * licence and terminal, and then opens the window. All fields are static and shared with the
 * package's dialogs and helper classes, which read and change them directly. Listeners, menus and
 * the global shortcut-key dispatcher are attached only once, by the first window built. The
 * methods handle item and cupom cancellation, sale-level discount and surcharge, totals, photos
 * and the fiscal menu, keeping the totals fields in step with the item table.
 */
package vendas;

import banco_de_dados.Class_Conexao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import configuracoes.Interface_Configuracoes_Terminal;
import elmetra.Interface_Busca_Clientes;
import licenca.Class_Save_Configuracoes_Terminal;
import licenca.Class_Save_Log;
import licenca.Class_Verifica_Licenca;
import licenca.Class_Verifica_Notificacao_Vencimento;
import licenca.Interface_Ativar_Sistema;
import melletro.Class_MELLETRO;
import melletro.Class_Rotina_Envio_Arquivos_Fisco;
import plugins.Class_Dinheiro_Document;
import plugins.Class_Monetario_Document;
import plugins.Class_Quantidade_Document;
import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Tela de vendas (frente de caixa).
 */
public class Interface_Vendas extends JFrame {

    public static String VOUCHER_BISTRO = null;

    /**
     * These fields are static, so other classes read and write them directly; Interface_Pagamento,
     * for example, reads txt_total_venda.
     */
    public static JTextField txt_produto_busca = new JTextField();
    static JTextField txt_produto_id = new JTextField();
    static JTextField txt_produto_quantidade = new JTextField();
    static JTextField txt_produto_valor_venda = new JTextField();
    static JLabel txt_produto_foto = new JLabel("Foto / Imagem", SwingConstants.CENTER);

    public static JTextField txt_cliente_id = new JTextField();
    public static JTextField txt_cliente_nome = new JTextField();
    public static JTextField txt_cliente_cpf = new JTextField();
    public static JTextField txt_cliente_ie = new JTextField();
    public static JTextField txt_cliente_endereco = new JTextField();
    static JLabel label_notificacao_cliente = new JLabel("");

    /**
     * Totals are written as digits only and read back through Valor.
     */
    public static JTextField txt_total_venda = new JTextField();
    public static JTextField txt_total_descontos = new JTextField();
    public static JTextField txt_total_acrescimos = new JTextField();

    /**
     * This file uses column 0 (item number), column 5 (quantity) and columns 6 to 8 (total,
     * surcharge and discount). Cancelled items stay in the table with zeros in those columns.
     */
    public static JTable Table_Venda = new JTable(new DefaultTableModel(new Object[]{"Item", "ID", "Código de Barras", "Descrição",
        "Valor Unit.", "Quantidade", "Total", "Acréscimo", "Desconto", "", "Lote", "", "NCM", "Alíquota", "CEST"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    });

    static JButton btn_procura_cliente = new JButton("F1 Cliente");
    static JButton btn_procura_produto = new JButton("F2 Produto");
    static JButton btn_cancela_item = new JButton("F3 Cancela Item");
    static JButton btn_abre_gaveta = new JButton("F4 Gaveta");
    static JButton btn_quantidade_produto = new JButton("F5 Quantidade");
    static JButton btn_desconto_total = new JButton("F7 Desconto");
    static JButton btn_finalizar_venda = new JButton("F8 Finalizar");
    static JButton btn_acrescimo_total = new JButton("F9 Acréscimo");
    static JButton btn_devolucao = new JButton("F11 Devolução");
    static JButton btn_elmetra = new JButton("F12 Cancelar Venda");

    public static JMenu menu_fiscal = new JMenu("Menu Fiscal");
    public static JMenu menu_sistema = new JMenu("Sistema");

    public Interface_Vendas() {
        super("PDV - Frente de Caixa");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        txt_produto_id.setEditable(false);
        txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
        // Starts the quantity at 1 with CASAS_DECIMAIS_QNT decimals, in digits only. With 3
        // decimals, "1,000" becomes "1000".
        txt_produto_quantidade.setText(String.format("%.0" + Class_Variaveis_PAF_ECF.CASAS_DECIMAIS_QNT + "f", (double) 1).replaceAll("[^0-9]", ""));
        txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
        txt_total_descontos.setDocument(new Class_Dinheiro_Document());
        // The constructor sets the totals back to "0" each time it runs, even though the fields
        // are shared.
        txt_total_descontos.setText("0");
        txt_total_acrescimos.setDocument(new Class_Dinheiro_Document());
        txt_total_acrescimos.setText("0");
        txt_total_venda.setDocument(new Class_Monetario_Document());
        txt_total_venda.setText("0");
        txt_total_venda.setEditable(false);
        txt_total_venda.setFont(txt_total_venda.getFont().deriveFont(Font.BOLD, 28f));
        txt_produto_busca.setFont(txt_produto_busca.getFont().deriveFont(20f));
        txt_produto_foto.setPreferredSize(new Dimension(180, 180));
        txt_produto_foto.setBorder(BorderFactory.createEtchedBorder());

        JPanel produto = new JPanel(new GridLayout(2, 4, 6, 2));
        produto.add(new JLabel("Código / Barras"));
        produto.add(new JLabel("ID"));
        produto.add(new JLabel("Quantidade"));
        produto.add(new JLabel("Valor de Venda"));
        produto.add(txt_produto_busca);
        produto.add(txt_produto_id);
        produto.add(txt_produto_quantidade);
        produto.add(txt_produto_valor_venda);

        JPanel cliente = new JPanel(new GridLayout(0, 2, 6, 2));
        cliente.setBorder(BorderFactory.createTitledBorder("Cliente"));
        cliente.add(new JLabel("Código"));
        cliente.add(txt_cliente_id);
        cliente.add(new JLabel("Nome"));
        cliente.add(txt_cliente_nome);
        cliente.add(new JLabel("CPF / CNPJ"));
        cliente.add(txt_cliente_cpf);
        cliente.add(new JLabel("IE"));
        cliente.add(txt_cliente_ie);
        cliente.add(new JLabel("Endereço"));
        cliente.add(txt_cliente_endereco);

        JPanel totais = new JPanel(new GridLayout(0, 2, 6, 2));
        totais.setBorder(BorderFactory.createTitledBorder("Totais"));
        totais.add(new JLabel("Descontos"));
        totais.add(txt_total_descontos);
        totais.add(new JLabel("Acréscimos"));
        totais.add(txt_total_acrescimos);
        totais.add(new JLabel("Total da Venda"));
        totais.add(txt_total_venda);

        JPanel lateral = new JPanel(new BorderLayout(4, 4));
        lateral.add(txt_produto_foto, BorderLayout.NORTH);
        lateral.add(cliente, BorderLayout.CENTER);
        lateral.add(totais, BorderLayout.SOUTH);

        JPanel botoes = new JPanel(new GridLayout(2, 5, 4, 4));
        for (JButton botao : new JButton[]{btn_procura_cliente, btn_procura_produto, btn_cancela_item, btn_abre_gaveta, btn_quantidade_produto,
            btn_desconto_total, btn_finalizar_venda, btn_acrescimo_total, btn_devolucao, btn_elmetra}) {
            // Buttons cannot take focus, so clicking one leaves the keyboard in the field being
            // typed in.
            botao.setFocusable(false);
            botoes.add(botao);
        }

        JPanel sul = new JPanel(new BorderLayout());
        sul.add(label_notificacao_cliente, BorderLayout.NORTH);
        sul.add(botoes, BorderLayout.CENTER);

        getContentPane().setLayout(new BorderLayout(6, 6));
        getContentPane().add(produto, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(Table_Venda), BorderLayout.CENTER);
        getContentPane().add(lateral, BorderLayout.EAST);
        getContentPane().add(sul, BorderLayout.SOUTH);

        // Os campos sao estaticos: as acoes sao ligadas uma vez so, na primeira tela criada.
        if (!ACOES_LIGADAS) {
            ACOES_LIGADAS = true;
            Ligar_Acoes(this);
        }
        JMenuBar menu = new JMenuBar();
        menu.add(menu_fiscal);
        menu.add(menu_sistema);
        setJMenuBar(menu);

        setSize(1100, 700);
        setLocationRelativeTo(null);
    }

    /**
     * Guards Ligar_Acoes. The static components would otherwise collect duplicate listeners, one
     * set for each window built.
     */
    private static boolean ACOES_LIGADAS = false;

    /**
     * Attaches every action, with tela, the first window, as parent for all dialogs these
     * listeners open.
     */
    private static void Ligar_Acoes(Interface_Vendas tela) {
        JMenuItem item_configuracoes = new JMenuItem("Configurações do Terminal");
        item_configuracoes.addActionListener(e -> new Interface_Configuracoes_Terminal(tela, true).setVisible(true));
        menu_sistema.add(item_configuracoes);
        JMenuItem item_nfe = new JMenuItem("NF-e");
        item_nfe.addActionListener(e -> nfe.Interface_NFe.Abrir());
        menu_sistema.add(item_nfe);
        JMenuItem item_cancelar_cupom = new JMenuItem("Cancelar Cupom");
        item_cancelar_cupom.addActionListener(e -> Cancelar_Cupom());
        menu_sistema.add(item_cancelar_cupom);

        // Enter in the search field runs the direct product search. Enter in quantity or price
        // adds the product, with the field that fired passed as the origin.
        txt_produto_busca.addActionListener(e -> Class_Busca_Direta_Produto.Buscar_Produto());
        txt_produto_quantidade.addActionListener(e -> Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(txt_produto_quantidade));
        txt_produto_valor_venda.addActionListener(e -> Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(txt_produto_valor_venda));
        Class_Teclas_Atalho teclas = new Class_Teclas_Atalho();
        // Added once for the whole application. Only key presses inside an Interface_Vendas window
        // reach Class_Teclas_Atalho.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(evt -> {
            if (evt.getID() == KeyEvent.KEY_PRESSED && SwingUtilities.getWindowAncestor(evt.getComponent()) instanceof Interface_Vendas) {
                teclas.Teclas_Atalho(evt);
            }
            // Returning false lets the event continue to its component, so keys still reach the
            // focused field.
            return false;
        });
        btn_procura_cliente.addActionListener(e -> tela.Buscar_Cliente());
        btn_procura_produto.addActionListener(e -> new Interface_Busca_Produto(tela, true).setVisible(true));
        btn_cancela_item.addActionListener(e -> Cancelar_Item());
        btn_abre_gaveta.addActionListener(e -> Class_MELLETRO.AbreGaveta());
        btn_quantidade_produto.addActionListener(e -> {
            txt_produto_quantidade.grabFocus();
            txt_produto_quantidade.selectAll();
        });
        btn_desconto_total.addActionListener(e -> Desconto_Acrescimo(true));
        btn_acrescimo_total.addActionListener(e -> Desconto_Acrescimo(false));
        btn_finalizar_venda.addActionListener(e -> {
            // Payment opens only when the sale has at least one line.
            if (Table_Venda.getRowCount() > 0) {
                new Interface_Pagamento(tela, true).setVisible(true);
            }
        });
        btn_devolucao.addActionListener(e -> new Interface_Devolucao(tela, true).setVisible(true));
        btn_elmetra.addActionListener(e -> new elmetra.Interface_Cancelar_Venda(tela, true).setVisible(true));

        // Fills the fiscal menu after the other actions are attached.
        Menu_Fiscal();
    }

    /**
     * The order matters: configuration is read first, then licence, terminal and cupom state, and
     * only then is the window created.
     */
    public static void main(String[] args) {
        try {
            Class_Variaveis_PAF_ECF.Carregar_Configuracoes();
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "Não foi possível ler " + Class_Variaveis_PAF_ECF.ARQUIVO_CONFIGURACOES + " -> " + ex.toString());
            System.exit(1);
        }
        Class_Save_Configuracoes_Terminal.SaveNewTerminal();
        new Class_Save_Log().Save_Log();
        // A failed licence check ends the program. The activation screen is shown first only when
        // this terminal's SYSTEM_ID is not in CONFIGURACOES.
        if (!new Class_Verifica_Licenca().Verifica_Licenca()) {
            if (!Terminal_Registrado()) {
                new Interface_Ativar_Sistema().setVisible(true);
            }
            System.exit(0);
        }
        Class_Verifica_Notificacao_Vencimento.Notificacao();
        try {
            Class_Variaveis_PAF_ECF.Carregar_Terminal();
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex.toString());
            System.exit(1);
        }
        // With the printer enabled ("S"), its cupom state is queried before the window opens.
        if (Class_Variaveis_PAF_ECF.MELLETRO.equals("S")) {
            Class_MELLETRO.EstadoCupom();
        }
        // Builds the window on the Swing event thread.
        SwingUtilities.invokeLater(() -> new Interface_Vendas().setVisible(true));
    }

    /**
     * Menu Fiscal (PAF-ECF): um item por funcao de Class_MELLETRO, que pede so o que ela recebe.
     * Periodo com "/" e por data (dd/mm/aaaa), sem "/" por CRZ ou COO; cancelar uma pergunta desiste.
     */
    private static void Menu_Fiscal() {
        // Takes the answers in prompt order and may throw for a date that does not parse.
        interface Acao {
            void Executar(String[] r) throws ParseException;
        }
        // Non-lenient, so an impossible day such as the 31st of a 30-day month is a
        // ParseException, not a date rolled into the next month.
        SimpleDateFormat data = new SimpleDateFormat("dd/MM/yyyy");
        data.setLenient(false);
        String inicio = "Início (data dd/mm/aaaa ou ", fim = "Fim (data dd/mm/aaaa ou ", arquivo = "Nome do arquivo (sem extensão):";
        // Each entry is a label, an Acao, then zero or more prompts. The prompts' answers reach
        // the Acao as r[0], r[1] and so on, in the same order.
        Object[][] itens = {
            {"Leitura X", (Acao) r -> Class_MELLETRO.LeituraX()},
            {"Redução Z", (Acao) r -> Class_MELLETRO.ReducaoZ()},
            {"Leitura da Memória Fiscal", (Acao) r -> Class_MELLETRO.LeituraMemoriaFiscal(r[1].contains("/"), !r[1].contains("/"), r[0], r[1], r[2]),
                "Tipo (c = completa, s = simplificada):", inicio + "CRZ):", fim + "CRZ):"},
            {"Arquivo MF", (Acao) r -> Class_MELLETRO.ArquivoMF(r[0]), arquivo},
            {"Arquivo MFD", (Acao) r -> Class_MELLETRO.ArquivoMFD(r[0]), arquivo},
            {"Arquivo MFD (Ato Cotepe 17/04)", (Acao) r -> Class_MELLETRO.ArquivoAC1704(r[0].contains("/"), !r[0].contains("/"), r[0], r[1], r[2], r[3]),
                inicio + "COO):", fim + "COO):", "Razão social:", "Endereço:"},
            {"Espelho MFD", (Acao) r -> Class_MELLETRO.EspelhoMFD(r[0].contains("/"), !r[0].contains("/"), r[0], r[1]), inicio + "COO):", fim + "COO):"},
            {"Registros do PAF-ECF", (Acao) r -> {
                // Blank pieces are skipped, so "1, ,3" gives [1, 3]. An empty answer gives an
                // empty list, which turns the partial flag off.
                List<Integer> parcial = new ArrayList<>();
                for (String item : r[3].split(",")) {
                    if (!item.isBlank()) {
                        parcial.add(Integer.valueOf(item.trim()));
                    }
                }
                Class_MELLETRO.RegistrosPafEcf(r[0], data.parse(r[1]), data.parse(r[2]), !parcial.isEmpty(), parcial, true);
            }, "Nome do arquivo:", "Data inicial (dd/mm/aaaa):", "Data final (dd/mm/aaaa):", "Estoque parcial: itens separados por vírgula (vazio = total):"},
            {"Identificação do PAF-ECF", (Acao) r -> {
                Class_MELLETRO.Arquivo_MELLETRO();
                Class_MELLETRO.IdentificacaoPafEcf();
            }},
            {"Vendas Identificadas pelo CPF/CNPJ", (Acao) r -> Class_MELLETRO.IdentificacaoVendasCPFCNPJ(data.parse(r[0]), data.parse(r[1]), r[2]),
                "Data inicial (dd/mm/aaaa):", "Data final (dd/mm/aaaa):", "CPF/CNPJ (vazio = todos):"},
            {"Parâmetros de Configuração", (Acao) r -> Class_MELLETRO.ParametrosConfiguracao()},
            {"Sangria", (Acao) r -> Class_MELLETRO.Sangria(Moeda(r[0])), "Valor da sangria (ex.: 50,00):"},
            {"Suprimento", (Acao) r -> Class_MELLETRO.Suprimento(Moeda(r[0])), "Valor do suprimento (ex.: 50,00):"},
            {"Transmitir Arquivos com Informações da Redução Z e do Estoque Mensal", (Acao) r -> Class_Rotina_Envio_Arquivos_Fisco.EnvioFisco()}};
        // Cleared first so the items are not added twice.
        menu_fiscal.removeAll();
        for (Object[] item : itens) {
            JMenuItem menu_item = new JMenuItem((String) item[0]);
            menu_item.addActionListener(e -> {
                // One answer per prompt: an entry with three prompts gets r of length 3, and one
                // with none runs at once.
                String[] r = new String[item.length - 2];
                for (int i = 0; i < r.length; i++) {
                    r[i] = JOptionPane.showInputDialog(null, item[i + 2]);
                    // Cancelling any prompt drops the whole action, so nothing is sent with
                    // partial answers.
                    if (r[i] == null) {
                        return;
                    }
                    r[i] = r[i].trim();
                }
                try {
                    ((Acao) item[1]).Executar(r);
                } catch (ParseException | NumberFormatException ex) {
                    JOptionPane.showMessageDialog(null, "Valor inválido! " + ex.getMessage());
                }
            });
            menu_fiscal.add(menu_item);
        }
    }

    private void Buscar_Cliente() {
        // The dialog is modal, so setVisible returns only after it closes, and the selection is
        // read after that.
        new Interface_Busca_Clientes(this, true).setVisible(true);
        Object[] cliente = Interface_Busca_Clientes.CLIENTE_SELECIONADO;
        if (cliente != null) {
            txt_cliente_id.setText(String.valueOf(cliente[0]));
            txt_cliente_nome.setText(String.valueOf(cliente[1]));
            // The selection array holds id, name, CPF/CNPJ, person type, then three address parts.
            // A null CPF is shown as an empty field.
            txt_cliente_cpf.setText(cliente[2] == null ? "" : String.valueOf(cliente[2]));
            txt_cliente_endereco.setText(cliente[4] + ", " + cliente[5] + " - " + cliente[6]);
            txt_cliente_ie.setText("");
            // The IE is cleared for every customer and looked up only for type "J".
            if ("J".equals(cliente[3])) {
                try (Connection conn = Class_Conexao.GetConnection();
                        PreparedStatement Pstmt = conn.prepareStatement("select CLIENTE_RG_IE from CLIENTES where CLIENTE_ID=?")) {
                    Pstmt.setInt(1, Integer.parseInt(txt_cliente_id.getText()));
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        if (rs.next() && rs.getString(1) != null) {
                            txt_cliente_ie.setText(rs.getString(1));
                        }
                    }
                } catch (SQLException ex) {
                    JOptionPane.showMessageDialog(null, ex.toString());
                }
            }
            // Checks overdue debts for the selected customer after the fields are filled.
            Class_Verifica_Pendencias_Clientes.Dividas_Vencidas(Integer.parseInt(txt_cliente_id.getText()));
        }
        // Focus returns to the product search whether or not a customer was chosen.
        txt_produto_busca.grabFocus();
    }

    /**
     * Cancela o cupom em andamento e limpa a tela.
     */
    private static void Cancelar_Cupom() {
        if (Table_Venda.getRowCount() > 0 && JOptionPane.showConfirmDialog(null, "Cancelar o cupom em andamento?", "Cancelar Cupom",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // Without the printer the screen is simply reset. With the printer it is reset only if
            // the printer cancels the cupom; otherwise the sale stays on screen.
            if (!Class_Variaveis_PAF_ECF.MELLETRO.equals("S") || Class_MELLETRO.CancelaCupon()) {
                Class_Reseta_Variaveis.Resetar_Variaveis();
            } else {
                JOptionPane.showMessageDialog(null, "Não foi possível cancelar o cupom fiscal!");
            }
        }
    }

    /**
     * Cancela um item pelo numero (coluna 0): a linha fica na tabela com quantidade e totais zerados.
     */
    private static void Cancelar_Item() {
        String item = JOptionPane.showInputDialog(null, "Número do item a cancelar:");
        if (item == null || item.trim().isEmpty()) {
            return;
        }
        for (int i = 0; i < Table_Venda.getRowCount(); i++) {
            // Lines with quantity 0 are skipped, so a cancelled item can't be cancelled again and
            // then falls through to "not found".
            if (String.valueOf(Table_Venda.getValueAt(i, 0)).equals(item.trim()) && Valor(Table_Venda.getValueAt(i, 5)) > 0) {
                // The printer must accept the cancel before the line changes; the method returns
                // after the first match either way.
                if (!Class_Variaveis_PAF_ECF.MELLETRO.equals("S") || Class_MELLETRO.CancelaItem(item.trim())) {
                    // The quantity becomes zero with CASAS_DECIMAIS_QNT decimals, and total,
                    // surcharge and discount become zero with two decimals.
                    Table_Venda.setValueAt(String.format("%.0" + Class_Variaveis_PAF_ECF.CASAS_DECIMAIS_QNT + "f", 0.0), i, 5);
                    for (int coluna = 6; coluna <= 8; coluna++) {
                        Table_Venda.setValueAt(String.format("%.02f", 0.0), i, coluna);
                    }
                    double[] soma = Somar_Itens();
                    // The total is rebuilt from the item totals alone (soma[0]); digits and a
                    // minus sign are kept.
                    txt_total_venda.setText(String.format("%.02f", soma[0]).replaceAll("[^0-9-]", ""));
                }
                return;
            }
        }
        JOptionPane.showMessageDialog(null, "Item não encontrado!");
    }

    /**
     * Desconto (F7) ou acrescimo (F9) na venda: txt_total_descontos e txt_total_acrescimos somam os
     * dos itens e os da venda, e txt_total_venda fica liquido, como Class_Salva_Cupon_Produtos os le.
     */
    private static void Desconto_Acrescimo(boolean desconto) {
        String texto = JOptionPane.showInputDialog(null, desconto ? "Desconto na venda (R$):" : "Acréscimo na venda (R$):");
        if (texto == null || texto.trim().isEmpty() || Table_Venda.getRowCount() == 0) {
            return;
        }
        // Valor throws on text that is not a number.
        double valor = Valor(texto);
        double[] soma = Somar_Itens();
        // The new amount replaces the previous sale-level one rather than adding to it. The other
        // kind is recovered as its field minus the item sum and kept.
        double desconto_venda = desconto ? valor : Math.max(0.0, Valor(txt_total_descontos.getText()) - soma[2]);
        double acrescimo_venda = desconto ? Math.max(0.0, Valor(txt_total_acrescimos.getText()) - soma[1]) : valor;
        // Example: items total 100,00 with 5,00 item discount and no surcharge. A 10,00 discount
        // passes this check and sets discounts to 15,00 and the total to 90,00. A discount of
        // 100,00 is refused.
        if (soma[0] - desconto_venda <= 0) {
            JOptionPane.showMessageDialog(null, "O desconto deve ser menor que o total da venda!");
            return;
        }
        // Both fields always hold item amounts plus sale-level amounts, which
        // Interface_Pagamento.Finalizar relies on when it subtracts the item sums again.
        txt_total_descontos.setText(String.format("%.02f", soma[2] + desconto_venda).replaceAll("[^0-9]", ""));
        txt_total_acrescimos.setText(String.format("%.02f", soma[1] + acrescimo_venda).replaceAll("[^0-9]", ""));
        txt_total_venda.setText(String.format("%.02f", soma[0] - desconto_venda + acrescimo_venda).replaceAll("[^0-9-]", ""));
    }

    /** Totais das colunas 6 (total), 7 (acrescimo) e 8 (desconto) dos itens. */
    static double[] Somar_Itens() {
        // soma[0] holds totals, soma[1] surcharges and soma[2] discounts; each index is the column
        // minus 6.
        double[] soma = new double[3];
        for (int i = 0; i < Table_Venda.getRowCount(); i++) {
            for (int coluna = 6; coluna <= 8; coluna++) {
                soma[coluna - 6] += Valor(Table_Venda.getValueAt(i, coluna));
            }
        }
        return soma;
    }

    /** Valor digitado no formato "1.234,56" que os drivers do ECF e Class_MELLETRO esperam. */
    private static String Moeda(String texto) {
        // Valor("1234,5") gives 1234.5, formatted as "1.234,50".
        return String.format(new Locale("pt", "BR"), "%,.2f", Valor(texto));
    }

    /**
     * Reads a table cell or field text as a number and throws NumberFormatException on anything
     * else, including empty text.
     */
    static double Valor(Object texto) {
        String valor = String.valueOf(texto);
        // With a comma, dots are thousand separators: "1.234,56" becomes 1234.56. Without a comma,
        // a dot is the decimal point: "12.50" becomes 12.5.
        return Double.parseDouble(valor.contains(",") ? valor.replace(".", "").replace(",", ".") : valor);
    }

    /**
     * Mostra a foto do produto (PRODUTO_FOTO) em txt_produto_foto, quando houver.
     */
    static void View_Imagem(String produto_id) {
        Mostrar_Foto("select PRODUTO_FOTO from PRODUTOS where PRODUTO_ID=?", produto_id);
    }

    static void View_Imagem_Composto(String id) {
        Mostrar_Foto("select PROD_COMPOSTO_FOTO from PRODUTOS_COMPOSTOS where PROD_COMPOSTO_ID=?", id);
    }

    private static void Mostrar_Foto(String sql, String id) {
        // Stays null when there is no row, the column is null, or the query fails, and the
        // placeholder text then returns.
        byte[] foto = null;
        try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement(sql)) {
            Pstmt.setString(1, id);
            try (ResultSet rs = Pstmt.executeQuery()) {
                if (rs.next()) {
                    foto = rs.getBytes(1);
                }
            }
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        if (foto != null) {
            // Scaled to 170×170 so it fits the 180×180 label set in the constructor.
            txt_produto_foto.setIcon(new ImageIcon(new ImageIcon(foto).getImage().getScaledInstance(170, 170, Image.SCALE_SMOOTH)));
            txt_produto_foto.setText("");
        } else {
            txt_produto_foto.setIcon(null);
            txt_produto_foto.setText("Foto / Imagem");
        }
    }

    /**
     * True when a CONFIGURACOES row has CONFIG_MAC equal to this terminal's SYSTEM_ID.
     */
    private static boolean Terminal_Registrado() {
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select CONFIG_MAC from CONFIGURACOES where CONFIG_MAC=?")) {
            Pstmt.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
            try (ResultSet rs = Pstmt.executeQuery()) {
                return rs.next();
            }
        } catch (Exception ex) {
            // Any error counts as not registered, so main then shows the activation screen.
            return false;
        }
    }
}
