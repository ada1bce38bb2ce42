package vendas;

import banco_de_dados.Class_Conexao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import licenca.Class_Save_Configuracoes_Terminal;
import licenca.Class_Save_Log;
import licenca.Class_Verifica_Licenca;
import licenca.Class_Verifica_Notificacao_Vencimento;
import licenca.Interface_Ativar_Sistema;
import plugins.Class_Dinheiro_Document;
import plugins.Class_Monetario_Document;
import plugins.Class_Quantidade_Document;
import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Tela de vendas (frente de caixa).
 */
public class Interface_Vendas extends JFrame {

    public static String VOUCHER_BISTRO = null;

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

    public static JTextField txt_total_venda = new JTextField();
    public static JTextField txt_total_descontos = new JTextField();
    public static JTextField txt_total_acrescimos = new JTextField();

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
        txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
        txt_total_descontos.setDocument(new Class_Dinheiro_Document());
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

        JMenuBar menu = new JMenuBar();
        menu.add(menu_fiscal);
        menu.add(menu_sistema);
        setJMenuBar(menu);

        setSize(1100, 700);
        setLocationRelativeTo(null);
    }

    public static void main(String[] args) {
        try {
            Class_Variaveis_PAF_ECF.Carregar_Configuracoes();
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "Não foi possível ler " + Class_Variaveis_PAF_ECF.ARQUIVO_CONFIGURACOES + " -> " + ex.toString());
            System.exit(1);
        }
        Class_Save_Configuracoes_Terminal.SaveNewTerminal();
        new Class_Save_Log().Save_Log();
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
        SwingUtilities.invokeLater(() -> new Interface_Vendas().setVisible(true));
    }

    private static boolean Terminal_Registrado() {
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select CONFIG_MAC from CONFIGURACOES where CONFIG_MAC=?")) {
            Pstmt.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
            try (ResultSet rs = Pstmt.executeQuery()) {
                return rs.next();
            }
        } catch (Exception ex) {
            return false;
        }
    }
}
