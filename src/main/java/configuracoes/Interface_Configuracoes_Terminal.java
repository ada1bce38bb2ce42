/*
 * Tabbed dialog for the terminal settings. Its input widgets are static, package-level fields, so
 * other classes in this package can fill and read them without a dialog reference. A static block
 * links the yes/no button pairs and installs the checkbox and save actions once per JVM. Each
 * constructor call lays the same widgets out again on four grid tabs, then runs the loaders before
 * sizing the window.
 */
package configuracoes;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Configuracoes do terminal: Class_Busca_Configuracoes preenche e Class_Salva_Configuracoes grava
 * estes campos.
 */
public class Interface_Configuracoes_Terminal extends JDialog {

    /**
     * Static widgets outlive any one dialog. Opening the dialog again re-adds them to new panels,
     * which takes them out of the old ones, and they show their last values until reloaded.
     */
    static JTextField txt_name_terminal = new JTextField(30);
    static JTextField txt_caminho_servidor = new JTextField(30);
    /**
     * Fixed choices: zero to three decimals for quantity, two or three for value.
     */
    static JComboBox<String> txt_casas_decimais_qnt = new JComboBox<>(new String[]{"0", "1", "2", "3"});
    static JComboBox<String> txt_casas_decimais_valor = new JComboBox<>(new String[]{"2", "3"});
    static JTextField txt_digitos_codigo_barras = new JTextField(30);
    /**
     * Each Sim/Não pair is linked in the static block, so at most one of the two is selected.
     */
    static JRadioButton check_qnt_venda_sim = new JRadioButton("Sim");
    static JRadioButton check_qnt_venda_nao = new JRadioButton("Não");
    static JRadioButton check_valor_venda_sim = new JRadioButton("Sim");
    static JRadioButton check_valor_venda_nao = new JRadioButton("Não");
    static JRadioButton check_dados_adc_prod_sim = new JRadioButton("Sim");
    static JRadioButton check_dados_adc_prod_nao = new JRadioButton("Não");
    static JRadioButton check_informar_vendedor_sim = new JRadioButton("Sim");
    static JRadioButton check_informar_vendedor_nao = new JRadioButton("Não");
    /**
     * When ticked, this enables the payment-method combo, which decides which method demands a
     * client.
     */
    static JCheckBox check_informar_cliente_sim = new JCheckBox("Exigir cliente na venda com a forma de pagamento");
    /**
     * Created empty; its items come from the loader the constructor calls.
     */
    static JComboBox<String> txt_forma_pag_exige_cliente = new JComboBox<>();

    /**
     * Serial ports COM1 to COM9, or USB.
     */
    static JComboBox<String> txt_melletro_port = new JComboBox<>(new String[]{"COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9", "USB"});
    static JTextField txt_melletro_num_user = new JTextField(30);
    static JRadioButton check_gaveta_sim = new JRadioButton("Sim");
    static JRadioButton check_gaveta_nao = new JRadioButton("Não");
    static JTextField txt_numero_laudo = new JTextField(30);
    static JTextField txt_cnpj_desenvolvedor = new JTextField(30);
    static JTextField txt_ie_desenvolvedor = new JTextField(30);
    static JTextField txt_im_desenvolvedor = new JTextField(30);
    static JTextField txt_razao_desenvolvedor = new JTextField(30);
    static JTextField txt_endereco_desenvolvedor = new JTextField(30);
    static JTextField txt_telefone_desenvolvedor = new JTextField(30);
    static JTextField txt_contato_desenvolvedor = new JTextField(30);
    static JTextField txt_nome_comercial = new JTextField(30);
    static JTextField txt_versao = new JTextField(30);
    static JTextField txt_patch = new JTextField(30);
    static JTextField txt_demais_arquivos = new JTextField(30);

    static JTextField txt_melletro_ws_producao = new JTextField(30);
    static JTextField txt_melletro_ws_homologacao = new JTextField(30);
    /** Indice 0 = homologacao, 1 = producao; grava-se a primeira letra (H/P). */
    static JComboBox<String> txt_melletro_ws_ambiente = new JComboBox<>(new String[]{"Homologação", "Produção"});

    static JRadioButton radio_tef_sim = new JRadioButton("Sim");
    /**
     * Só "Não" starts selected, so TEF shows as off before any load. The other pairs start with
     * neither button chosen.
     */
    static JRadioButton radio_tef_nao = new JRadioButton("Não", true);
    static JTextField txt_tef_ip_servidor = new JTextField(30);
    static JTextField txt_tef_id_loja = new JTextField(30);
    static JTextField txt_tef_id_terminal = new JTextField(30);

    /**
     * One static button for every dialog instance.
     */
    static JButton btn_salvar = new JButton("Salvar");

    // Os campos sao estaticos: grupos e acoes sao ligados uma so vez.
    static {
        // The ButtonGroup is not kept in a field, but each button's model holds a reference to it,
        // so the group stays in effect.
        Grupo(check_qnt_venda_sim, check_qnt_venda_nao);
        Grupo(check_valor_venda_sim, check_valor_venda_nao);
        Grupo(check_dados_adc_prod_sim, check_dados_adc_prod_nao);
        Grupo(check_informar_vendedor_sim, check_informar_vendedor_nao);
        Grupo(check_gaveta_sim, check_gaveta_nao);
        Grupo(radio_tef_sim, radio_tef_nao);
        // Runs only on user action; setSelected from code fires no ActionEvent, so this does not
        // enable the combo after a load.
        check_informar_cliente_sim.addActionListener(e -> {
            txt_forma_pag_exige_cliente.setEnabled(check_informar_cliente_sim.isSelected());
            // When ticking with nothing chosen and items present, the first item is picked, e.g.
            // index -1 with two items becomes 0.
            if (check_informar_cliente_sim.isSelected() && txt_forma_pag_exige_cliente.getSelectedIndex() < 0 && txt_forma_pag_exige_cliente.getItemCount() > 0) {
                txt_forma_pag_exige_cliente.setSelectedIndex(0);
            }
        });
        // Installed here rather than in the constructor, so reopening the dialog does not stack
        // listeners and save several times per click.
        btn_salvar.addActionListener(e -> {
            // On a failed save the dialog stays open.
            if (Class_Salva_Configuracoes.Save_Configuracoes()) {
                JOptionPane.showMessageDialog(btn_salvar, "Configurações salvas com sucesso!");
                // Finds whichever dialog currently holds the static button and closes it.
                SwingUtilities.getWindowAncestor(btn_salvar).dispose();
            }
        });
    }

    public Interface_Configuracoes_Terminal(Frame parent, boolean modal) {
        super(parent, "Configurações do Terminal", modal);

        // Each tab is a two-column grid filled by Linha, label first, field second.
        JPanel terminal = Painel();
        Linha(terminal, "Nome do terminal", txt_name_terminal);
        Linha(terminal, "Caminho do servidor", txt_caminho_servidor);
        Linha(terminal, "Casas decimais da quantidade", txt_casas_decimais_qnt);
        Linha(terminal, "Casas decimais do valor", txt_casas_decimais_valor);
        Linha(terminal, "Dígitos do código de barras (pesados)", txt_digitos_codigo_barras);
        Linha(terminal, "Alterar quantidade na venda", Par(check_qnt_venda_sim, check_qnt_venda_nao));
        Linha(terminal, "Alterar valor na venda", Par(check_valor_venda_sim, check_valor_venda_nao));
        Linha(terminal, "Dados adicionais do produto", Par(check_dados_adc_prod_sim, check_dados_adc_prod_nao));
        Linha(terminal, "Informar vendedor", Par(check_informar_vendedor_sim, check_informar_vendedor_nao));
        // The checkbox takes the label column and the combo takes the field column.
        Linha(terminal, check_informar_cliente_sim, txt_forma_pag_exige_cliente);

        JPanel ecf = Painel();
        Linha(ecf, "Porta da impressora fiscal", txt_melletro_port);
        Linha(ecf, "Número do usuário", txt_melletro_num_user);
        Linha(ecf, "Gaveta", Par(check_gaveta_sim, check_gaveta_nao));
        Linha(ecf, "Número do laudo", txt_numero_laudo);
        Linha(ecf, "CNPJ do desenvolvedor", txt_cnpj_desenvolvedor);
        Linha(ecf, "IE do desenvolvedor", txt_ie_desenvolvedor);
        Linha(ecf, "IM do desenvolvedor", txt_im_desenvolvedor);
        Linha(ecf, "Razão social do desenvolvedor", txt_razao_desenvolvedor);
        Linha(ecf, "Endereço do desenvolvedor", txt_endereco_desenvolvedor);
        Linha(ecf, "Telefone do desenvolvedor", txt_telefone_desenvolvedor);
        Linha(ecf, "Contato do desenvolvedor", txt_contato_desenvolvedor);
        Linha(ecf, "Nome comercial", txt_nome_comercial);
        Linha(ecf, "Versão", txt_versao);
        Linha(ecf, "Executável principal", txt_patch);
        Linha(ecf, "Demais arquivos (separados por vírgula)", txt_demais_arquivos);

        JPanel ws = Painel();
        Linha(ws, "Produção", txt_melletro_ws_producao);
        Linha(ws, "Homologação", txt_melletro_ws_homologacao);
        Linha(ws, "Ambiente", txt_melletro_ws_ambiente);

        JPanel tef = Painel();
        Linha(tef, "TEF ativo", Par(radio_tef_sim, radio_tef_nao));
        Linha(tef, "IP do servidor", txt_tef_ip_servidor);
        Linha(tef, "ID da loja", txt_tef_id_loja);
        Linha(tef, "ID do terminal", txt_tef_id_terminal);

        JTabbedPane abas = new JTabbedPane();
        abas.addTab("Terminal", Topo(terminal));
        abas.addTab("ECF / PAF", Topo(ecf));
        abas.addTab("Web Services", Topo(ws));
        abas.addTab("TEF", Topo(tef));

        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botoes.add(btn_salvar);

        getContentPane().add(abas, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);

        // The loaders run after every widget is placed and before pack, so the window is sized
        // with the loaded items and values in place.
        Class_Busca_Configuracoes.Busca_Formas_Pag();
        Class_Busca_Configuracoes.Busca_Configuracoes();
        Class_Busca_Configuracoes.MELLETRO_WS();

        pack();
        setLocationRelativeTo(parent);
    }

    private static JPanel Painel() {
        // Zero rows means any number of rows with two columns. Every Linha adds exactly two
        // components, and one extra add would shift every later label into the field column.
        JPanel p = new JPanel(new GridLayout(0, 2, 6, 4));
        p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        return p;
    }

    /**
     * Placing the grid at NORTH keeps it at its preferred height; otherwise GridLayout would
     * stretch rows to fill the tab.
     */
    private static JPanel Topo(JPanel p) {
        JPanel topo = new JPanel(new BorderLayout());
        topo.add(p, BorderLayout.NORTH);
        return topo;
    }

    private static void Linha(JPanel p, String rotulo, JComponent campo) {
        Linha(p, new JLabel(rotulo), campo);
    }

    /**
     * Both overloads end here; the first wraps a plain text label.
     */
    private static void Linha(JPanel p, JComponent rotulo, JComponent campo) {
        p.add(rotulo);
        p.add(campo);
    }

    private static void Grupo(JRadioButton sim, JRadioButton nao) {
        ButtonGroup grupo = new ButtonGroup();
        grupo.add(sim);
        grupo.add(nao);
    }

    /**
     * A left-aligned flow with no gaps puts both buttons in one grid cell.
     */
    private static JPanel Par(JRadioButton sim, JRadioButton nao) {
        JPanel par = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        par.add(sim);
        par.add(nao);
        return par;
    }
}
